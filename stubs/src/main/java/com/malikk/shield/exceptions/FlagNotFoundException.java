// Stand-in for Shield's FlagNotFoundException (com.malikk.shield.exceptions).
package com.malikk.shield.exceptions;

public class FlagNotFoundException extends Exception {

    public FlagNotFoundException(String message) {
        super(message);
    }
}
