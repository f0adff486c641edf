/*
 * Stand-in for the native library libcjencrypt that com.zalrezo.cjencrypt.EncryptJni loads; the
 * maker's library is not part of this project.  Digests are computed for real (MD5, SHA1, through
 * java.security.MessageDigest, as lower-case hex).  The maker's keys live only in its library, so
 * "MD5 with key" is the plain MD5 of the text here, and the DES types hand the text back unchanged.
 */
#include <jni.h>
#include <stdio.h>

enum { MD5 = 0, DES_ENCODE = 1, DES_DECODE = 2, SHA1 = 5, MD5_WITH_KEY = 6 };

static jstring digest(JNIEnv *env, jstring source, const char *algorithm)
{
	jclass md = (*env)->FindClass(env, "java/security/MessageDigest");
	jmethodID getInstance = (*env)->GetStaticMethodID(env, md, "getInstance",
			"(Ljava/lang/String;)Ljava/security/MessageDigest;");
	jmethodID digestBytes = (*env)->GetMethodID(env, md, "digest", "([B)[B");
	jclass string = (*env)->FindClass(env, "java/lang/String");
	jmethodID getBytes = (*env)->GetMethodID(env, string, "getBytes", "(Ljava/lang/String;)[B");

	jobject instance = (*env)->CallStaticObjectMethod(env, md, getInstance,
			(*env)->NewStringUTF(env, algorithm));
	jbyteArray in = (*env)->CallObjectMethod(env, source, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
	jbyteArray out = (*env)->CallObjectMethod(env, instance, digestBytes, in);
	if ((*env)->ExceptionCheck(env))
		return NULL;

	jsize n = (*env)->GetArrayLength(env, out);
	jbyte bytes[64];
	char hex[129];
	(*env)->GetByteArrayRegion(env, out, 0, n, bytes);
	for (jsize i = 0; i < n; i++)
		sprintf(hex + 2 * i, "%02x", (unsigned char) bytes[i]);
	hex[2 * n] = '\0';
	return (*env)->NewStringUTF(env, hex);
}

JNIEXPORT jstring JNICALL Java_com_zalrezo_cjencrypt_EncryptJni_native_1encrypt(JNIEnv *env,
		jobject self, jobject cjEncrypt, jobject context)
{
	jclass cls = (*env)->GetObjectClass(env, cjEncrypt);
	jint type = (*env)->CallIntMethod(env, cjEncrypt,
			(*env)->GetMethodID(env, cls, "getCryptType", "()I"));
	jstring source = (*env)->CallObjectMethod(env, cjEncrypt,
			(*env)->GetMethodID(env, cls, "getSource", "()Ljava/lang/String;"));
	if (source == NULL)
		return NULL;

	switch (type) {
	case MD5:
	case MD5_WITH_KEY:
		return digest(env, source, "MD5");
	case SHA1:
		return digest(env, source, "SHA-1");
	case DES_ENCODE:
	case DES_DECODE:
		return source;
	default:
		return NULL;
	}
}
