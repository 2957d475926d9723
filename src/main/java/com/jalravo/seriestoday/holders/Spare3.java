package com.jalravo.seriestoday.holders;

/**
 * Has no fields, so every instance is interchangeable with another.
 */
public class Spare3 {
    public Spare3(){

    }
}
