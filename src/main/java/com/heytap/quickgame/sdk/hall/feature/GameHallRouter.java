/*
 * Turns a navigation request into an oaps URL and hands it, decoded, to one CommandDispatcher,
 * which carries it out with the given Context. open takes any caller-supplied URL but first
 * requires the scheme "oaps" and the host "qg". Every other entry point builds its URL through
 * OapsFactory and goes straight to dispatch without those checks. Each failure reaches the caller
 * as a HallRouterException.
 */
package com.heytap.quickgame.sdk.hall.feature;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.heytap.quickgame.sdk.hall.dispatcher.CommandDispatcher;
import com.heytap.quickgame.sdk.hall.utils.UriCodec;
import com.heytap.quickgame.sdk.hall.exception.HallRouterException;

/**
 * @Description: 路由模块入口
 */
public class GameHallRouter {

    /**
     * Created once per router and reused by every open call, so each dispatch sets its data
     * immediately before executing it.
     */
    private CommandDispatcher dispatcher;

    public GameHallRouter() {
        dispatcher = new CommandDispatcher();
    }

    /**
     * The URL is decoded with UriCodec before the dispatcher sees it, and any exception from
     * execute propagates unchanged to the caller.
     */
    private void dispatch(Context context, String url, boolean needCheck) throws HallRouterException {
        dispatcher.setData(UriCodec.decode(url));
        dispatcher.execute(context);
    }

    public void open(Context context, String url) throws HallRouterException {

        // Null or empty input fails with NULL_ERROR before Uri.parse ever runs.
        if (TextUtils.isEmpty(url)) {
            throw new HallRouterException(HallRouterException.ErrorEnum.NULL_ERROR);
        }

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();

        if (TextUtils.isEmpty(scheme) || !scheme.equals("oaps")) {
            throw new HallRouterException(HallRouterException.ErrorEnum.SCHEME_ERROR);
        }

        if (TextUtils.isEmpty(host) || !host.equals("qg")) {
            throw new HallRouterException(HallRouterException.ErrorEnum.HOST_ERROR);
        }

        dispatch(context, url, true);
    }

    /**
     * URLs built by the factory skip the scheme and host checks that open applies.
     */
    public void openByType(Context context, int type, String id) throws HallRouterException {
        String url = OapsFactory.buildByType(type, id);
        dispatch(context, url, false);
    }

    public void openHome(Context context) throws HallRouterException {
        String url = OapsFactory.buildHome();
        dispatch(context, url, false);
    }

    public void openByKeyword(Context context, String keyword) throws HallRouterException {
        String url = OapsFactory.buildByKeyword(keyword);
        dispatch(context, url, false);
    }

    public void openByParams(Context context, String id, int type, String inSource) throws HallRouterException {
        String url = OapsFactory.buildByParams(id, type, inSource);
        dispatch(context, url, false);
    }

    public void openMain(Context context) throws HallRouterException {
        String url = OapsFactory.buildMain();
        dispatch(context, url, false);
    }

    public void openCart(Context context) throws HallRouterException {
        String url = OapsFactory.buildCart();
        dispatch(context, url, false);
    }


    public void openOrders(Context context) throws HallRouterException {
        String url = OapsFactory.buildOrders();
        dispatch(context, url, false);
    }

    public void openProfile(Context context) throws HallRouterException {
        String url = OapsFactory.buildProfile();
        dispatch(context, url, false);
    }

    public void openSearch(Context context) throws HallRouterException {
        String url = OapsFactory.buildSearch();
        dispatch(context, url, false);
    }

    public void openWithPair(Context context, String filter, String source) throws HallRouterException {
        String url = OapsFactory.buildWithPair(filter, source);
        dispatch(context, url, false);
    }

    public void openLogin(Context context) throws HallRouterException {
        String url = OapsFactory.buildLogin();
        dispatch(context, url, false);
    }

}
