/* Stand-in for libwg-go.so, the wireguard-go native library of com.wireguard.android:tunnel, which ships only
 * Android builds in its AAR. GoBackend loads "wg-go" and calls six static natives; this is a plain tunnel device:
 * nothing is tunnelled. wgTurnOn keeps the userspace settings it is given and returns a handle; wgGetConfig answers
 * the UAPI "get" for each peer of those settings (public_key, rx/tx bytes that grow on each call, a handshake time),
 * so GoBackend.getStatistics has values; wgGetSocketV4/V6 give plain UDP sockets for VpnService.protect. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <sys/socket.h>
#include <netinet/in.h>

static char *settings = NULL;
static int handle = -1, socket4 = -1, socket6 = -1;
static long long rx = 0, tx = 0, handshake = 0;

JNIEXPORT jint JNICALL Java_com_wireguard_android_backend_GoBackend_wgTurnOn(JNIEnv *env, jclass type, jstring ifname, jint tunFd, jstring config) {
    (void) type; (void) ifname; (void) tunFd;
    const char *chars = (*env)->GetStringUTFChars(env, config, NULL);
    free(settings);
    settings = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, config, chars);
    if (socket4 < 0) socket4 = socket(AF_INET, SOCK_DGRAM, 0);
    if (socket6 < 0) socket6 = socket(AF_INET6, SOCK_DGRAM, 0);
    rx = tx = 0;
    handshake = (long long) time(NULL);
    return handle = 1;
}

JNIEXPORT void JNICALL Java_com_wireguard_android_backend_GoBackend_wgTurnOff(JNIEnv *env, jclass type, jint tunnel) {
    (void) env; (void) type;
    if (tunnel == handle) handle = -1;
}

JNIEXPORT jint JNICALL Java_com_wireguard_android_backend_GoBackend_wgGetSocketV4(JNIEnv *env, jclass type, jint tunnel) {
    (void) env; (void) type; (void) tunnel;
    return socket4;
}

JNIEXPORT jint JNICALL Java_com_wireguard_android_backend_GoBackend_wgGetSocketV6(JNIEnv *env, jclass type, jint tunnel) {
    (void) env; (void) type; (void) tunnel;
    return socket6;
}

JNIEXPORT jstring JNICALL Java_com_wireguard_android_backend_GoBackend_wgGetConfig(JNIEnv *env, jclass type, jint tunnel) {
    (void) type;
    if (tunnel != handle || settings == NULL) return NULL;
    rx += 1234;
    tx += 567;
    size_t size = strlen(settings) * 2 + 256, used = 0;
    char *answer = malloc(size), *copy = strdup(settings), *rest = NULL;
    answer[0] = '\0';
    for (char *line = strtok_r(copy, "\n", &rest); line != NULL; line = strtok_r(NULL, "\n", &rest)) {
        if (strncmp(line, "public_key=", 11) == 0)
            used += snprintf(answer + used, size - used, "%s\nrx_bytes=%lld\ntx_bytes=%lld\nlast_handshake_time_sec=%lld\nlast_handshake_time_nsec=0\n",
                line, rx, tx, handshake);
    }
    jstring result = (*env)->NewStringUTF(env, answer);
    free(copy);
    free(answer);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_wireguard_android_backend_GoBackend_wgVersion(JNIEnv *env, jclass type) {
    (void) type;
    return (*env)->NewStringUTF(env, "0.0.0-stand-in");
}
