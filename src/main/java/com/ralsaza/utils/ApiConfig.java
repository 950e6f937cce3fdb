/*
 * Keeps app-wide mutable state in static fields that any screen or task reads and overwrites: the
 * server address, login state and profile, the details from the server, the play queue and its
 * position, and ad and download switches.
 */
package com.ralsaza.utils;

import app.remote.model.AppDetails;
import app.remote.model.Song;
import app.remote.model.UserProfile;

import java.util.ArrayList;

public class ApiConfig {

    public static String baseUrl = "http://localhost:8080/api.php";
    public static boolean isLoginOn = true;
    public static boolean isLogged = false;
    public static UserProfile userProfile;
    public static AppDetails appDetails;

    public static ArrayList<Song> playList = new ArrayList<>();
    public static int playPos = 0;
    public static boolean isOnline = true;
    public static boolean isFromPush = false;
    public static String requestFlag = "0";

    public static String packageName = "";
    public static boolean songDownload = false;
    public static String bannerAdId = "", interstitialAdId = "", publisherId = "";
    public static boolean bannerAd = false, interstitialAd = false;
    public static int interstitialAdClick = 0;
}
