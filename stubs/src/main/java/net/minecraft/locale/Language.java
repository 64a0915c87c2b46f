// Stand-in for Minecraft's Language: every assets/<ns>/lang/en_us.json found on the classpath, merged.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class Language {
    private static volatile Language instance;
    private final Map<String, String> entries;

    protected Language(Map<String, String> entries) {
        this.entries = entries;
    }

    // getInstance: loaded from the classpath on first use
    public static Language m_128107_() {
        // The game builds its instance when the class loads and lets the client swap in the chosen
        // language; here it is built on the first call and never replaced.
        Language lang = instance;
        if (lang == null) {
            synchronized (Language.class) {
                if (instance == null) instance = new Language(loadClasspath(Thread.currentThread().getContextClassLoader()));
                lang = instance;
            }
        }
        return lang;
    }

    public String m_6834_(String key) { return entries.getOrDefault(key, key); }           // getOrDefault(key)
    public String m_118919_(String key, String fallback) { return entries.getOrDefault(key, fallback); } // getOrDefault(key, fallback)

    // Reads assets/<ns>/lang/en_us.json of every namespace in every classpath root (folders and jars).
    public static Map<String, String> loadClasspath(ClassLoader loader) {
        if (loader == null) loader = Language.class.getClassLoader();
        Map<String, String> map = new HashMap<>();
        Set<String> namespaces = new LinkedHashSet<>();
        try {
            Enumeration<URL> roots = loader.getResources("assets/");
            while (roots.hasMoreElements()) namespaces.addAll(childDirs(roots.nextElement()));
            for (String ns : namespaces) {
                Enumeration<URL> files = loader.getResources("assets/" + ns + "/lang/en_us.json");
                while (files.hasMoreElements()) {
                    try (InputStream in = files.nextElement().openStream(); Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                        JsonObject obj = JsonParser.parseReader(r).getAsJsonObject();
                        // Values are kept as written, whereas the game's loader rewrites %d and %f
                        // style placeholders to %s, so numeric placeholders format differently
                        // here.
                        for (Map.Entry<String, JsonElement> e : obj.entrySet()) map.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read lang files", e);
        }
        return map;
    }

    private static Set<String> childDirs(URL url) throws Exception {
        Set<String> out = new LinkedHashSet<>();
        if ("file".equals(url.getProtocol())) {
            File[] children = new File(url.toURI()).listFiles(File::isDirectory);
            if (children != null) for (File f : children) out.add(f.getName());
        } else if ("jar".equals(url.getProtocol())) {
            JarURLConnection conn = (JarURLConnection) url.openConnection();
            conn.setUseCaches(false);
            try (JarFile jar = conn.getJarFile()) {
                for (Enumeration<JarEntry> es = jar.entries(); es.hasMoreElements(); ) {
                    String name = es.nextElement().getName();
                    if (name.startsWith("assets/")) {
                        String rest = name.substring("assets/".length());
                        int slash = rest.indexOf('/');
                        if (slash > 0) out.add(rest.substring(0, slash));
                    }
                }
            }
        }
        return out;
    }
}
