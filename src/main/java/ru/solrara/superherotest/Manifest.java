/*
 * Declares the app's C2D_MESSAGE permission name as a string constant.
 */
package ru.solrara.superherotest;

public final class Manifest {
    public static final class permission{
        public static final String C2D_MESSAGE = "ru.solrara.superherotest.permission.C2D_MESSAGE";
    }
}
