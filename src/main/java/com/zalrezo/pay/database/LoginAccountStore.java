/*
 * Keeps saved login accounts in an XML file on external storage, or under the download cache
 * directory when external storage is not mounted. Each account is a User element holding account,
 * passwd, isTel and an "&"-joined list of package names. loadAccounts pull-parses the file into
 * LoginResult objects in document order, and most queries build on that list. Saving first removes
 * the matching record through removeAccountAndGetPackages, carries over its package list, then
 * appends a new User element with DOM and rewrites the whole file. Because records are appended,
 * later elements are newer, so "last login" lookups scan backwards.
 */
package com.zalrezo.pay.database;

import android.os.Environment;
import android.text.TextUtils;

import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.model.response.LoginResult;
import com.zalrezo.pay.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * All members are static and hold no cached state, so every query rereads and reparses the account
 * file.
 */
public class LoginAccountStore {
	/**
	 * 当前包最后一次登录是否为手机登录，无记录时默认为true
	 * 
	 * @return
	 */
	public static boolean isLastLoginTel() {
		// On the very first call loadAccounts only creates the empty file and returns null, so
		// this method then answers true.
		final ArrayList<LoginResult> list = loadAccounts();
		if (list == null || list.size() == 0) {
			return true;
		}
		// Scans newest to oldest and returns the kind of the first record whose package list
		// contains the current package.
		for (int i = list.size() - 1; i >= 0; i--) {
			if (hasThisPackage(list.get(i).getLastLoginPackageArr())) {
				return list.get(i).isTelLogin();
			}
		}
		return true;
	}

	public static void saveAccount(final String nameOrTel,
			final String user_id, final String password) {
		// Returns the package list of a removed same-kind record with this account, or "" when
		// none matched. Through hasMatchingAccount it also runs loadAccounts, which creates the
		// file that the parse below needs.
		String extractPackages = removeAccountAndGetPackages(nameOrTel,
				user_id);

		// Drops the current package so re-adding it below does not duplicate it. For example,
		// "a&com.x&b" with current package com.x becomes "a&b", and then "a&b&com.x".
		extractPackages = removeThisPackage(extractPackages);
		String packages = TextUtils.isEmpty(extractPackages) ? PayConstants.PackageName
				: extractPackages + "&" + PayConstants.PackageName;
		try {
			final File file;
			String accountPath;
			// 优先存放在SD卡上，否则存放在下载缓存目录
			if (Environment.getExternalStorageState()
					.equals(Environment.MEDIA_MOUNTED)) {
				accountPath = Environment.getExternalStorageDirectory()
						.toString()
						+ File.separator
						+ PayConstants.KP_FOLDER_PATH
						+ PayConstants.KP_DB_PATH;
			} else {
				accountPath = Environment.getDownloadCacheDirectory()
						.toString()
						+ File.separator
						+ PayConstants.KP_FOLDER_PATH
						+ PayConstants.KP_LOG_PATH;
			}
			file = new File(accountPath + PayConstants.ACCOUNT_TABLE_NAME);

			final DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
					.newInstance();
			final DocumentBuilder documentBuilder = documentBuilderFactory
					.newDocumentBuilder();
			final Document document = documentBuilder.parse(file);
			final Element user = document.createElement("User");
			final Attr account = document.createAttribute("account");
			account.setValue(user_id);
			final Attr passwd = document.createAttribute("passwd");
			passwd.setValue(password);
			Attr isTel = document.createAttribute("isTel");
			final Attr lastLoginPackageArr = document
					.createAttribute("lastLoginPackageArr");
			lastLoginPackageArr.setValue(packages);

			// Any value other than "login_from_tel" is stored as a name login with isTel "0".
			if (nameOrTel.equals("login_from_tel")) {
				isTel.setValue("1");
			} else {
				isTel.setValue("0");
			}
			user.setAttributeNode(account);
			user.setAttributeNode(passwd);
			user.setAttributeNode(isTel);
			user.setAttributeNode(lastLoginPackageArr);
			// Appending at the end of the root makes this the newest record for the backward
			// scans.
			document.getDocumentElement().appendChild(user);

			final TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			final Transformer transformer = transformerFactory
					.newTransformer();

			final DOMSource domSource = new DOMSource(document);
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "no");

			// The PrintWriter truncates the file, and the full document is written back. Any
			// exception is only logged, so callers get no failure signal.
			final PrintWriter pw = new PrintWriter(accountPath
					+ PayConstants.ACCOUNT_TABLE_NAME, "UTF-8");
			final StreamResult streamResult = new StreamResult(pw);
			transformer.transform(domSource, streamResult);
			pw.close();
		} catch (final Exception e) {
			e.printStackTrace();
			LogUtil.e(e.getMessage());
		}
	}

	/**
	 * 保存登录账号
	 * 
	 * @param nameOrTel
	 * @param user_id
	 * @param password
	 * @param isLastLogin 本次是否是最后一次登录
	 */
	public static void saveAccountWithPackage(final String nameOrTel,
			final String user_id, final String password, final boolean isLastLogin) {
		// Same flow as saveAccount, except that the current package is added only when isLastLogin
		// is true.
		String extractPackages = removeAccountAndGetPackages(nameOrTel,
				user_id);
		extractPackages = removeThisPackage(extractPackages);
		// With no carried-over packages and isLastLogin false, this stays "". The stored record
		// then matches no package, so hasThisPackage is false for it.
		String packages  = "";
		if (TextUtils.isEmpty(extractPackages)) {
			if(isLastLogin){
				packages = PayConstants.PackageName;
			}
		} else {
			if(isLastLogin){
				packages = extractPackages + "&" + PayConstants.PackageName;
			} else {
				packages = extractPackages;
			}
		}
		
		try {
			final File file;
			String accountPath;
			// 优先存放在SD卡上，否则存放在下载缓存目录
			if (Environment.getExternalStorageState()
					.equals(Environment.MEDIA_MOUNTED)) {
				accountPath = Environment.getExternalStorageDirectory()
						.toString()
						+ File.separator
						+ PayConstants.KP_FOLDER_PATH
						+ PayConstants.KP_DB_PATH;
			} else {
				accountPath = Environment.getDownloadCacheDirectory()
						.toString()
						+ File.separator
						+ PayConstants.KP_FOLDER_PATH
						+ PayConstants.KP_LOG_PATH;
			}
			file = new File(accountPath + PayConstants.ACCOUNT_TABLE_NAME);

			final DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
					.newInstance();
			final DocumentBuilder documentBuilder = documentBuilderFactory
					.newDocumentBuilder();
			final Document document = documentBuilder.parse(file);
			final Element user = document.createElement("User");
			final Attr account = document.createAttribute("account");
			account.setValue(user_id);
			final Attr passwd = document.createAttribute("passwd");
			passwd.setValue(password);
			final Attr isTel = document.createAttribute("isTel");
			final Attr lastLoginPackageArr = document
					.createAttribute("lastLoginPackageArr");
			lastLoginPackageArr.setValue(packages);

			if (nameOrTel.equals("login_from_tel")) {
				isTel.setValue("1");
			} else {
				isTel.setValue("0");
			}
			user.setAttributeNode(account);
			user.setAttributeNode(passwd);
			user.setAttributeNode(isTel);
			user.setAttributeNode(lastLoginPackageArr);
			document.getDocumentElement().appendChild(user);

			final TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			final Transformer transformer = transformerFactory
					.newTransformer();

			final DOMSource domSource = new DOMSource(document);
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "no");

			final PrintWriter pw = new PrintWriter(accountPath
					+ PayConstants.ACCOUNT_TABLE_NAME, "UTF-8");
			final StreamResult streamResult = new StreamResult(pw);
			transformer.transform(domSource, streamResult);
			pw.close();
		} catch (final Exception e) {
			e.printStackTrace();
			LogUtil.e(e.getMessage());
		}
	
	}

	public static String removeAccountAndGetPackages(final String nameOrTel,
			final String user_id) {
		// Skips the DOM parse and rewrite when the loaded list has no record of this kind and
		// account.
		final boolean isThisNameOrTelLogin = hasMatchingAccount(user_id,
				nameOrTel);
		if (!isThisNameOrTelLogin) {
			return "";
		}

		final File file;
		String accountPath;
		// 优先存放在SD卡上，否则存放在下载缓存目录
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			accountPath = Environment.getExternalStorageDirectory().toString()
					+ File.separator + PayConstants.KP_FOLDER_PATH
					+ PayConstants.KP_DB_PATH;
		} else {
			accountPath = Environment.getDownloadCacheDirectory().toString()
					+ File.separator + PayConstants.KP_FOLDER_PATH
					+ PayConstants.KP_LOG_PATH;
		}
		file = new File(accountPath + PayConstants.ACCOUNT_TABLE_NAME);

		try {
			final DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
					.newInstance();
			final DocumentBuilder documentBuilder = documentBuilderFactory
					.newDocumentBuilder();
			final Document document = documentBuilder.parse(file);
			final NodeList userList = document.getElementsByTagName("User");
			for (int i = 0; i < userList.getLength(); i++) {
				final Element element = (Element) userList.item(i);
				final String account = element.getAttribute("account");
				final String isTel = element.getAttribute("isTel");

				// Because && binds tighter than ||, this reads as (tel and isTel "1", or name and
				// isTel "0") and the account equals user_id.
				if ((nameOrTel.equals("login_from_tel")
						&& isTel.equals("1") || nameOrTel
						.equals("login_from_name")
						&& isTel.equals("0"))
						&& account.equals(user_id)) {
					final String lastLoginPackageArr = element
							.getAttribute("lastLoginPackageArr");
					final Node parentNode = element.getParentNode();
					// Only the first matching element is removed, and the file is rewritten at
					// once while the document is still in hand.
					parentNode.removeChild(element);
					final TransformerFactory transformerFactory = TransformerFactory
							.newInstance();
					final Transformer transformer = transformerFactory
							.newTransformer();

					final DOMSource domSource = new DOMSource(document);
					transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
					transformer.setOutputProperty(OutputKeys.INDENT, "no");

					final PrintWriter pw = new PrintWriter(accountPath
							+ PayConstants.ACCOUNT_TABLE_NAME, "UTF-8");
					final StreamResult streamResult = new StreamResult(pw);
					transformer.transform(domSource, streamResult);
					pw.close();

					// Returns the removed record's packages so the caller can keep them in the
					// replacement record.
					return lastLoginPackageArr;
				}
			}

		} catch (final Exception e) {
			e.printStackTrace();
			LogUtil.e(e.getMessage());
		}
		return "";

	}

	/**
	 * Returns the password of the first name-login record for this account in file order (the
	 * oldest), or null when there is none.
	 */
	public static String getNameAccountPassword(final String nameAccount) {
		final ArrayList<LoginResult> list = loadAccounts();
		if (list == null || list.size() == 0) {
			return null;
		}

		for (final LoginResult loginResult : list) {
			if (loginResult.getAccount().equals(nameAccount)
					&& !loginResult.isTelLogin()) {
				return loginResult.getPassword();
			}
		}

		return null;
	}

	/**
	 * Same as the name lookup for tel-login records, but it answers "" instead of null when
	 * nothing matches.
	 */
	public static String getTelAccountPassword(final String telAccount) {
		final ArrayList<LoginResult> list = loadAccounts();
		if (list == null || list.size() == 0) {
			return "";
		}

		for (final LoginResult loginResult : list) {
			if (loginResult.getAccount().equals(telAccount)
					&& loginResult.isTelLogin()) {
				return loginResult.getPassword();
			}
		}

		return "";
	}

	/**
	 * nameOrTel must be "login_from_tel" or "login_from_name"; any other value matches nothing.
	 */
	public static boolean hasMatchingAccount(final String user_id,
			final String nameOrTel) {
		final ArrayList<LoginResult> list = loadAccounts();
		if (list == null || list.size() == 0) {
			return false;
		}

		for (final LoginResult loginResult : list) {
			if ((nameOrTel.equals("login_from_tel")
					&& loginResult.isTelLogin() || nameOrTel
					.equals("login_from_name")
					&& !loginResult.isTelLogin())
					&& loginResult.getAccount().equals(user_id)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 获得最后一次登录的手机账号
	 * 
	 * @return
	 */
	public static String getTelAccount() {
		final ArrayList<LoginResult> list = loadAccounts();
		if (list == null || list.size() == 0) {
			return "";
		}
		String tel = null;
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i).isTelLogin()
					&& hasThisPackage(list.get(i).getLastLoginPackageArr())) {
				return list.get(i).getAccount();
			}
			// tel is set only while still empty, so it keeps the first (newest) tel account met.
			// For example, with [t1 tel "com.x", t2 tel "other"] and current package com.x: i=1
			// sets tel=t2, then i=0 matches and returns t1.
			tel = TextUtils.isEmpty(tel) && list.get(i).isTelLogin() ? list
					.get(i).getAccount() : tel;
		}
		// Returns null when the list is not empty but holds no tel record, and "" when the list is
		// empty.
		return tel;
	}

	/**
	 * 获得最后一次登录的用户名账号
	 * 
	 * @return
	 */
	public static String getNameAccount() {
		final ArrayList<LoginResult> list = loadAccounts();
		if (list == null || list.size() == 0) {
			return "";
		}
		String tel = null;
		for (int i = list.size() - 1; i >= 0; i--) {
			if (!list.get(i).isTelLogin()
					&& hasThisPackage(list.get(i).getLastLoginPackageArr())) {
				return list.get(i).getAccount();
			}
			tel = TextUtils.isEmpty(tel) && !list.get(i).isTelLogin() ? list
					.get(i).getAccount() : tel;
		}
		return tel;

	}

	/**
	 * 获取上次登录记录
	 * 
	 * @return
	 */
	public static ArrayList<LoginResult> loadAccounts() {
		// Stays null when the file had to be created, or when parsing fails before the start of
		// the document.
		ArrayList<LoginResult> list = null;
		FileInputStream fis = null;
		try {
			final File file;
			String accountPath;
			// 优先存放在SD卡上，否则存放在下载缓存目录
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				accountPath = Environment.getExternalStorageDirectory()
						.toString()
						+ File.separator
						+ PayConstants.KP_FOLDER_PATH
						+ PayConstants.KP_DB_PATH;
			} else {
				accountPath = Environment.getDownloadCacheDirectory()
						.toString()
						+ File.separator
						+ PayConstants.KP_FOLDER_PATH
						+ PayConstants.KP_LOG_PATH;
			}
			file = new File(accountPath + PayConstants.ACCOUNT_TABLE_NAME);
			if (!file.exists()) {
				final File folder = new File(accountPath);
				if (!folder.exists()) {
					// Creates the parent folders so the writer below can create the file.
					folder.mkdirs();
				}
				if (!file.exists()) {
					final DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
							.newInstance();
					final DocumentBuilder documentBuilder = documentBuilderFactory
							.newDocumentBuilder();
					// Writes a document with only a root element, so later DOM parses in the save
					// methods have a root to append User elements to.
					final Document document = documentBuilder.newDocument();
					final Element root = document.createElement("root");
					document.appendChild(root);

					final TransformerFactory transformerFactory = TransformerFactory
							.newInstance();
					final Transformer transformer = transformerFactory
							.newTransformer();

					final DOMSource domSource = new DOMSource(document);
					transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
					transformer.setOutputProperty(OutputKeys.INDENT, "no");

					final PrintWriter pw = new PrintWriter(accountPath
							+ PayConstants.ACCOUNT_TABLE_NAME, "UTF-8");
					final StreamResult streamResult = new StreamResult(pw);
					transformer.transform(domSource, streamResult);
					pw.close();
				}
				
			} else {
			 // Closed in the finally block whether or not parsing succeeds.
			 fis = new FileInputStream(file);
				
				
				final XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory
						.newInstance();
				final XmlPullParser xmlPullParser = xmlPullParserFactory
						.newPullParser();
				xmlPullParser.setInput(fis, "UTF-8");
				int event = xmlPullParser.getEventType();
				LoginResult loginResult = null;
				while (event != XmlPullParser.END_DOCUMENT) {
					switch (event) {
					case XmlPullParser.START_DOCUMENT:
						// Created on START_DOCUMENT, so an existing file gives a non-null list,
						// even when it is empty.
						list = new ArrayList<LoginResult>();
						break;
					case XmlPullParser.START_TAG:
						if ("User".equals(xmlPullParser.getName())) {
							loginResult = new LoginResult();
							loginResult.setAccount(xmlPullParser
									.getAttributeValue(null, "account"));
							loginResult.setPassword(xmlPullParser
									.getAttributeValue(null, "passwd"));
							// Only the exact value "1" marks a tel login.
							loginResult.setTelLogin(xmlPullParser
									.getAttributeValue(null, "isTel").equals("1"));
							loginResult.setLastLoginPackageArr(xmlPullParser
									.getAttributeValue(null, "lastLoginPackageArr"));
						}
						break;
					case XmlPullParser.END_TAG:
						if ("User".equals(xmlPullParser.getName())) {
							// Added at the closing tag, so the list keeps document order, oldest
							// first.
							list.add(loginResult);
							loginResult = null;
						}
						break;
					default:
						break;
					}
					event = xmlPullParser.next();
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
			LogUtil.e(e.getMessage());
		}finally{
			
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	/**
	 * Joins every tel-login account, each followed by "&". For example, accounts a and b give
	 * "a&b&". It returns "" when there are none.
	 */
	public static String getTelAccounts() {
		String retString = "";

		final ArrayList<LoginResult> list = loadAccounts();
		if (list == null || list.size() == 0) {
			return retString;
		}
		final StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			if (!list.get(i).isTelLogin()) {
				continue;
			}
			stringBuffer.append(list.get(i).getAccount()).append("&");
		}
		// subSequence from 0 to length copies the whole buffer, trailing "&" included.
		retString = (String) stringBuffer.subSequence(0, stringBuffer.length());
		return retString;
	}

	/**
	 * Same joining as getTelAccounts, but over name-login records.
	 */
	public static String getNameAccounts() {
		String retString = "";

		final ArrayList<LoginResult> list = loadAccounts();
		if (list == null || list.size() == 0) {
			return retString;
		}
		final StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isTelLogin()) {
				continue;
			}
			stringBuffer.append(list.get(i).getAccount()).append("&");
		}
		retString = (String) stringBuffer.subSequence(0, stringBuffer.length());
		return retString;
	}

	/**
	 * True only when the file exists, parsed, and holds at least one User element.
	 */
	public static boolean hasAccounts() {
		final ArrayList<LoginResult> list = loadAccounts();
		if (list == null || list.size() == 0) {
			return false;
		}
		return true;
	}

	/**
	 * Splits on "&", drops empty segments and the current package, and rejoins with single
	 * separators. For example, "&com.x&a&" becomes "a", and "" gives "".
	 */
	private static String removeThisPackage(final String packages) {
		final StringBuilder sb = new StringBuilder();
		for (final String p : packages.split("&")) {
			if (!TextUtils.isEmpty(p) && !p.equals(PayConstants.PackageName)) {
				if (sb.length() > 0) {
					sb.append("&");
				}
				sb.append(p);
			}
		}
		return sb.toString();
	}

	/**
	 * Matches whole segments only, so a package that merely contains the current name does not
	 * count.
	 */
	private static boolean hasThisPackage(final String packages) {
		for (final String p : packages.split("&")) {
			if (p.equals(PayConstants.PackageName)) {
				return true;
			}
		}
		return false;
	}
}
