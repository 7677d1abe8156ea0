// Stand-in for Shield's InvalidFlagException (com.malikk.shield.exceptions).
package com.malikk.shield.exceptions;

public class InvalidFlagException extends Exception {

    public InvalidFlagException(String message) {
        super(message);
    }
}
