/*
 * Endpoint URLs for the token, game list and classify tab requests, each formed by appending a
 * path to the SDK host.
 */
package com.cmcm.freelittlegame.server;

import com.cmcm.freelittlegame.utils.CmGameSdkConstant;

class AccountServiceApi {

    static final String ALLIN_LOGIN = CmGameSdkConstant.getHost() + "/xyx_sdk/gw/get_token";

    static final String GET_GAME_INFO = CmGameSdkConstant.getHost() + "/xyx_sdk/gw/get_game";

    static final String GET_CLASSIFY_TABS = CmGameSdkConstant.getHost() + "/xyx_sdk/gw/get_classify_tabs";

}
