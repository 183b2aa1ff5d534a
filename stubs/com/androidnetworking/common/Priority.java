// Stand-in for Fast Android Networking's Priority: the request priorities the app names.
package com.androidnetworking.common;

public enum Priority {
    MEDIUM,
    HIGH,
    IMMEDIATE
}
