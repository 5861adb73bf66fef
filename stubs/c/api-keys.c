/* Stand-in for the app's missing native library api-keys (libapi-keys.so), whose source is not in the project.
 * Application's companion loads it and calls six external functions; each returns one value from a keys file,
 * a plain "name=value" text file named by the system property "api.keys.file" or, failing that, the environment
 * variable API_KEYS_FILE. No key is kept here: the build or the test writes the file with random values.
 * Kotlin companion externals are instance methods of Application$Companion, hence _00024Companion. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static jstring key(JNIEnv *env, const char *name) {
    char path[1024] = "", line[1024];
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, (*env)->NewStringUTF(env, "api.keys.file"));
    if (value != NULL) {
        const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
        strncpy(path, chars, sizeof path - 1);
        (*env)->ReleaseStringUTFChars(env, value, chars);
    } else if (getenv("API_KEYS_FILE") != NULL) {
        strncpy(path, getenv("API_KEYS_FILE"), sizeof path - 1);
    }
    FILE *file = path[0] ? fopen(path, "r") : NULL;
    if (file == NULL) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalStateException"), "api-keys: no keys file");
        return NULL;
    }
    size_t length = strlen(name);
    jstring result = NULL;
    while (result == NULL && fgets(line, sizeof line, file) != NULL) {
        if (strncmp(line, name, length) == 0 && line[length] == '=') {
            line[strcspn(line, "\r\n")] = '\0';
            result = (*env)->NewStringUTF(env, line + length + 1);
        }
    }
    fclose(file);
    if (result == NULL)
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalStateException"), name);
    return result;
}

#define KEY(name) JNIEXPORT jstring JNICALL \
    Java_com_webapp_myvpn_Application_00024Companion_##name(JNIEnv *env, jobject companion) { \
        (void) companion; return key(env, #name); }

KEY(initializationVector)
KEY(initializationVector2)
KEY(signPassword)
KEY(appPassword)
KEY(refSign)
KEY(appSingingKay)
