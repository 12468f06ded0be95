// Stand-in for the IAB Open Measurement SDK (com.iab.omid.library.<partner>; the partner segment of the package is not known here): its TreeWalker. No measurement session is ever made, so nothing here runs.
package com.iab.omid.library.partner.walking;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;

public final class TreeWalker {
    public static final TreeWalker instance = new TreeWalker();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Handler backgroundHandler;
    public static final Runnable treeWalkerRunnable = () -> { };
    public final Collection<Object> timeLoggers = new ArrayList<>();
}
