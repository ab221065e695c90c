package com.prinera.futuristicstudyofficial;

public class GlobalVariables {
    /*These static variables hold values globally as long as the application is running*/

    //Basis Variables
    public static class Variables {
        public static boolean isNetworkConnected; //Will hold the value regarding if the app is connected to the Network or not
    }
}
