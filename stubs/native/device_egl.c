/*
 * Stand-in for the device's EGL driver (the GPU display that this host lacks). Android's EGL
 * classes are defined here by the JVM's own class loader, outside Robolectric, so this library is
 * loaded as a JVM agent, where their native methods are looked up. It answers as a device with no
 * display: EGL does not initialise and nothing can be made current.
 */
#include <jni.h>

#define EGL_SUCCESS 0x3000

JNIEXPORT jint JNICALL Agent_OnLoad(JavaVM *vm, char *options, void *reserved) {
    return JNI_OK;
}

JNIEXPORT void JNICALL Java_com_google_android_gles_1jni_EGLImpl__1nativeClassInit(JNIEnv *env, jclass type) {
}

JNIEXPORT void JNICALL Java_com_google_android_gles_1jni_GLImpl__1nativeClassInit(JNIEnv *env, jclass type) {
}

JNIEXPORT jint JNICALL Java_com_google_android_gles_1jni_EGLImpl_eglGetError(JNIEnv *env, jobject egl) {
    return EGL_SUCCESS;
}

JNIEXPORT jlong JNICALL Java_com_google_android_gles_1jni_EGLImpl__1eglGetDisplay(JNIEnv *env, jobject egl, jobject display) {
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_google_android_gles_1jni_EGLImpl_eglInitialize(JNIEnv *env, jobject egl,
        jobject display, jintArray version) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_google_android_gles_1jni_EGLImpl_eglMakeCurrent(JNIEnv *env, jobject egl,
        jobject display, jobject draw, jobject read, jobject context) {
    return JNI_FALSE;
}
