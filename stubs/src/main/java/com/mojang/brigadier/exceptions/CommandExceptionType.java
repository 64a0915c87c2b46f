// Stand-in for Brigadier's CommandExceptionType: marker of error kinds.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
