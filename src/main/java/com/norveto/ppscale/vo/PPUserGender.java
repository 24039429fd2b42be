/*
 * The two sexes a user can have; PPUserModel.Builder defaults to male.
 */
package com.norveto.ppscale.vo;

public enum PPUserGender {
    PPUserGenderFemale,
    PPUserGenderMale
}
