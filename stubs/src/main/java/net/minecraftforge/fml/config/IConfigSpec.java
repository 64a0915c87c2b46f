// Stand-in for Forge's IConfigSpec: a config layout that checks, corrects and receives a loaded file.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;

public interface IConfigSpec<T extends IConfigSpec<T>> {
    /** True when every value in the config is present and valid. */
    boolean isCorrect(CommentedConfig config);

    /** Fixes missing or invalid values (and comments); returns how many values changed. */
    int correct(CommentedConfig config);

    /** Makes the (corrected) config the source of the spec's values. */
    void acceptConfig(CommentedConfig config);
}
