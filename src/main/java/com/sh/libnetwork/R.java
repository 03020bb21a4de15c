package com.sh.libnetwork;

public final class R {
    private R(){}
}
