// Stand-in for the IAB Open Measurement SDK (com.iab.omid.library.<partner>; the partner segment of the package is not known here): the TreeWalker's clean-up task. No measurement session is ever made, so nothing here runs.
package com.iab.omid.library.partner.walking;

public final class TreeWalkerCleanup implements Runnable {
    public TreeWalkerCleanup(TreeWalker treeWalker) {
    }

    @Override
    public void run() {
    }
}
