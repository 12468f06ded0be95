/*
 * Carries a parsed VAST ad as public fields: the config URL, the parsed Ad, the progress events,
 * the quartile and impression URL lists and the media URL. Being Serializable, it can go into
 * Intent or Bundle extras.
 */
package com.codes.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import app.data.cue.vast.Ad;

/**
 * A VAST ad document: its ad, media file, impression URLs and tracking URLs per progress event,
 * with the offsets in mProgressEvents; mVastConfigUrl is where the ad server answers it.
 */
public class VAST implements Serializable {
    public String mVastConfigUrl;
    public Ad mParsedAd;
    public Map<String, String> mProgressEvents;
    public List<String> mFirstQuartileURLs;
    public List<String> mMidpointURLs;
    public List<String> mThirdQuartileURLs;
    public List<String> mImpressionURLs;
    public String mMediaUrl;
}
