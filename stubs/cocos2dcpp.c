/* Stand-in for the native game library cocos2dcpp (the Cocos2d-x engine and the C++ game):
   each call of JavaCallCpp prints one line on Java's System.out. */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *line)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, system,
		(*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_torrarex_superCandy_JavaCallCpp_SetGameData(JNIEnv *env, jclass cls, jint data)
{
	char line[40];
	snprintf(line, sizeof line, "cocos2dcpp SetGameData %d", (int)data);
	report(env, line);
}

JNIEXPORT void JNICALL Java_com_torrarex_superCandy_JavaCallCpp_ExitGame(JNIEnv *env, jclass cls)
{
	report(env, "cocos2dcpp ExitGame");
}

JNIEXPORT void JNICALL Java_com_torrarex_superCandy_JavaCallCpp_PayScucess(JNIEnv *env, jclass cls)
{
	report(env, "cocos2dcpp PayScucess");
}

JNIEXPORT void JNICALL Java_com_torrarex_superCandy_JavaCallCpp_PayFailed(JNIEnv *env, jclass cls)
{
	report(env, "cocos2dcpp PayFailed");
}
