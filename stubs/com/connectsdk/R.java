// Stand-in for the Connect SDK library's R class: as in an app build, its ids are the app's R.id values of the same names.
package com.connectsdk;

public final class R {
    public static final class id {
        public static final int image = com.viva.kidsflix.R.id.image;
        public static final int info = com.viva.kidsflix.R.id.info;
        public static final int scrollView = com.viva.kidsflix.R.id.scrollView;
        public static final int title = com.viva.kidsflix.R.id.title;
    }
}
