/*
 * Sort modes for ShowComparator, with a case-insensitive lookup by name.
 */
package com.jalravo.seriestoday.image.sort;

public enum SortType {
    TITLE, POPULARITY;


    public static SortType fromName(String name) {
        for (SortType type : SortType.values()) {
            // The input is uppercased first, so "title" returns TITLE; a null name throws
            // NullPointerException.
            if (type.toString().equals(name.toUpperCase())) {
                return type;
            }
        }

        throw new RuntimeException("No such SortType");
    }
}
