/*
 * Callback side of a load chain. On a failure, NetworkAnswer asks isExhausted and, while layers
 * remain, calls loadNext with the failed network's id. loadAd requests one network by marker id,
 * with oadid naming the previous one.
 */
package com.lannevel.union.sdk.adapter;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

/**
 * A loader that network loaders hand back to: on a failure they ask it for the next layer.
 */
public interface AdLoader {

    void loadNext(String oadid);

    void loadAd(String adid, String oadid);

    boolean isExhausted();

    boolean shouldRetry(int code, String error);

    void onAdFailed(String error);

    void onAdSuccess(Object object);

    void onAdClosed();

    void onAdReady(List<String> ids, UnionRewardVideoAd rewardAd);
}
