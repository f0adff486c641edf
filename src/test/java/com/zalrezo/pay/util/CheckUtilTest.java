/*
 * Fixes CheckUtil's field rules with boundary examples: phone numbers, password length, the
 * counted length of an account name, the characters allowed in names and voucher codes, the shape
 * of an email, and the filter that drops spaces from a field.
 */
package com.zalrezo.pay.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the login, register and bind forms check their fields against. */
@RunWith(RobolectricTestRunner.class)
public class CheckUtilTest {

	@Test
	public void phoneNumbersAreElevenDigitsStartingWith13To19() {
		assertTrue(CheckUtil.isPhoneNumberValid("13800138000"));
		assertTrue(CheckUtil.isPhoneNumberValid("19912345678"));
		// The second digit 2 is outside 3 to 9, so the number fails even though its length is
		// right.
		assertFalse(CheckUtil.isPhoneNumberValid("12800138000"));
		// Ten and twelve digits both fail, so the length must be exactly eleven.
		assertFalse(CheckUtil.isPhoneNumberValid("1380013800"));
		assertFalse(CheckUtil.isPhoneNumberValid("138001380001"));
		assertFalse(CheckUtil.isPhoneNumberValid("1380013800a"));
	}

	@Test
	public void passwordsHave6To29Characters() {
		assertFalse(CheckUtil.checkpwdValid("12345"));
		assertTrue(CheckUtil.checkpwdValid("123456"));
		// 29 characters is the longest password accepted; 30 fails.
		assertTrue(CheckUtil.checkpwdValid("12345678901234567890123456789"));
		assertFalse(CheckUtil.checkpwdValid("123456789012345678901234567890"));
	}

	@Test
	public void aChineseCharacterCountsTwiceInAnAccountsLength() {
		assertEquals(6, CheckUtil.length("abc123"));
		// Each Chinese character counts 2 and each letter 1, so 2 + 2 + 1 + 1 = 6.
		assertEquals(6, CheckUtil.length("靠谱ab"));
		assertEquals(0, CheckUtil.length(""));
	}

	@Test
	public void accountsAreLettersDigitsOrChinese() {
		assertTrue(CheckUtil.checkUserNameValid("player01"));
		assertTrue(CheckUtil.checkUserNameValid("靠谱player"));
		// An underscore or a space makes a name invalid, though letters, digits and Chinese are
		// accepted.
		assertFalse(CheckUtil.checkUserNameValid("player_01"));
		assertFalse(CheckUtil.checkUserNameValid("play er"));
	}

	@Test
	public void voucherCodesAreLettersAndDigitsOnly() {
		assertTrue(CheckUtil.isLetterDigit("AB12cd34EF56gh78"));
		assertFalse(CheckUtil.isLetterDigit("AB12-cd34"));
		// Chinese characters fail this check, unlike in account names.
		assertFalse(CheckUtil.isLetterDigit("靠谱12"));
	}

	@Test
	public void emailsHaveANameAnAtAndADomain() {
		assertTrue(CheckUtil.checkEmailValid("player.one@mail.example"));
		assertFalse(CheckUtil.checkEmailValid("player.mail.example"));
		// A domain without a dot is refused, as is a space in the name part.
		assertFalse(CheckUtil.checkEmailValid("player@example"));
		assertFalse(CheckUtil.checkEmailValid("play er@mail.example"));
	}

	@Test
	public void spacesCannotBeTypedIntoFilteredFields() {
		EditText edit = new EditText(RuntimeEnvironment.getApplication());
		CheckUtil.inputFilterSpace(edit);
		// setText passes through the filter, so all spaces are dropped and "ab c d" becomes
		// "abcd".
		edit.setText("ab c d");
		assertEquals("abcd", edit.getText().toString());
	}
}
