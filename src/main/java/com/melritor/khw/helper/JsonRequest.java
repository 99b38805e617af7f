package com.melritor.khw.helper;

import java.io.File;

/**
 * Files waiting to be sent to the app server by UpdateFile.
 */
public class JsonRequest {
    /**
     * The liveness photo, person.jpg.
     */
    public File PersonFile;
}
