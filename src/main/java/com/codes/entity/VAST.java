package com.codes.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import app.data.cue.vast.Ad;

/** A VAST ad document: tracking URLs per progress event, with the offsets in mProgressEvents. */
public class VAST implements Serializable {
    public String mVastConfigUrl;
    public Ad mParsedAd;
    public Map<String, String> mProgressEvents;
    public List<String> mFirstQuartileURLs;
    public List<String> mMidpointURLs;
    public List<String> mThirdQuartileURLs;
}
