/*
 * Empty interface that ContentServiceImpl implements; callers holding only this type cannot reach
 * record.
 */
package app.playback.service;

public interface ContentService {
}
