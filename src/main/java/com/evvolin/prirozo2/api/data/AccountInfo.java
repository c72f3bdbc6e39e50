package com.evvolin.prirozo2.api.data;

import com.evvolin.prirozo2.responseModels.SigninResponse;

/**
 * The signed-in account as the repository returns it: the same reply as SigninResponse.
 */
public class AccountInfo extends SigninResponse {
}
