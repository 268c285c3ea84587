/*
 * Holds the base addresses that adapters put in front of image paths from the server.
 */
package com.ralvovio.vestigfamily.Rest;

public class Config {
    public static final String BASE_URL  = "http://media.example/images/";
    public static final String BASE_URL_greating  = "http://media.example/";
}
