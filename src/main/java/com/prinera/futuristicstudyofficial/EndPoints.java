/*
 * Holds the upload and fetch URLs, each built by appending an apicall value to one shared base
 * query string.
 */
package com.prinera.futuristicstudyofficial;

public class EndPoints {
    private static final String ROOT_URL = "https://studyportal.example/FuturisticStudy/Api_Folder/uploadImage.php?apicall=";

    public static final String UPLOAD_URL = ROOT_URL + "uploadpic";
    public static final String GET_PICS_URL = ROOT_URL + "getpics";

}
