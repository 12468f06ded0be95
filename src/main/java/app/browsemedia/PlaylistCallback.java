package app.browsemedia;

public interface PlaylistCallback {

    @SuppressWarnings("rawtypes")
    void onResponse(ApiResponse response);
}
