package app.network;

import app.browsemedia.PlaylistCallback;

public interface SectionCallback extends PlaylistCallback {
}
