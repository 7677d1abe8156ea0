// Stand-in for Shield's RegionNotFoundException (com.malikk.shield.exceptions).
package com.malikk.shield.exceptions;

public class RegionNotFoundException extends Exception {

    public RegionNotFoundException(String message) {
        super(message);
    }
}
