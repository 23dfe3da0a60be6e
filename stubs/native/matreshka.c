/*
 * Stand-in for the native game library (the game's engine and renderer, not part of this
 * project). Main's calls print one line each, through System.out, with what they got; load also
 * calls the activity's engine callbacks once, as the engine does, and prints their answers.
 * libLoader answers with this library's own load address, the end of its executable segment and
 * the names of its symbols.
 */
#define _GNU_SOURCE
#include <dlfcn.h>
#include <jni.h>
#include <link.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *format, ...) {
    char line[1024];
    va_list args;
    va_start(args, format);
    vsnprintf(line, sizeof line, format, args);
    va_end(args);
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, system,
            (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

static jobject call(JNIEnv *env, jobject object, const char *name, const char *signature, jvalue *answer) {
    jmethodID method = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, object), name, signature);
    switch (signature[2]) {
        case 'Z': answer->z = (*env)->CallBooleanMethod(env, object, method); break;
        case 'I': answer->i = (*env)->CallIntMethod(env, object, method); break;
        case 'V': (*env)->CallVoidMethod(env, object, method); break;
        default: return (*env)->CallObjectMethod(env, object, method);
    }
    return NULL;
}

JNIEXPORT void JNICALL Java_com_rennebex_Main_appEvent(JNIEnv *env, jclass type, jint event) {
    say(env, "Main.appEvent(%d)", event);
}

JNIEXPORT void JNICALL Java_com_rennebex_Main_windowSize(JNIEnv *env, jclass type, jint width, jint height) {
    say(env, "Main.windowSize(%d, %d)", width, height);
}

JNIEXPORT void JNICALL Java_com_rennebex_Main_load(JNIEnv *env, jclass type, jobject activity, jint width,
        jint height, jstring rootPath) {
    jvalue made, swapped, unmade, frameLimit, none;
    jstring name = call(env, activity, "toString", "()Ljava/lang/String;", &none);
    const char *activityText = (*env)->GetStringUTFChars(env, name, NULL);
    const char *rootText = (*env)->GetStringUTFChars(env, rootPath, NULL);
    say(env, "Main.load(%s, %d, %d, %s)", activityText, width, height, rootText);
    (*env)->ReleaseStringUTFChars(env, name, activityText);
    (*env)->ReleaseStringUTFChars(env, rootPath, rootText);

    call(env, activity, "loadLogCatLogger", "()V", &none);
    call(env, activity, "makeCurrent", "()Z", &made);
    call(env, activity, "GetGLExtensions", "()V", &none);
    call(env, activity, "swapBuffers", "()Z", &swapped);
    call(env, activity, "unMakeCurrent", "()Z", &unmade);
    call(env, activity, "getFrameLimit", "()I", &frameLimit);
    if ((*env)->ExceptionCheck(env)) return;
    say(env, "Main.load callbacks: makeCurrent=%d swapBuffers=%d unMakeCurrent=%d frameLimit=%d",
            made.z, swapped.z, unmade.z, frameLimit.i);
}

static uintptr_t base(void) {
    Dl_info info;
    dladdr((void *) base, &info);
    return (uintptr_t) info.dli_fbase;
}

static int findExecEnd(struct dl_phdr_info *info, size_t size, void *end) {
    if (info->dlpi_addr != base()) return 0;
    for (int i = 0; i < info->dlpi_phnum; i++) {
        const ElfW(Phdr) *segment = &info->dlpi_phdr[i];
        if (segment->p_type == PT_LOAD && (segment->p_flags & PF_X)) {
            *(uintptr_t *) end = info->dlpi_addr + segment->p_vaddr + segment->p_memsz;
        }
    }
    return 1;
}

JNIEXPORT jlong JNICALL Java_com_rennebex_libLoader_base(JNIEnv *env, jclass type) {
    return (jlong) base();
}

JNIEXPORT jlong JNICALL Java_com_rennebex_libLoader_execEnd(JNIEnv *env, jclass type) {
    uintptr_t end = 0;
    dl_iterate_phdr(findExecEnd, &end);
    return (jlong) end;
}

JNIEXPORT jstring JNICALL Java_com_rennebex_libLoader_getSym(JNIEnv *env, jclass type, jlong offset) {
    Dl_info info;
    if (!dladdr((void *) (base() + (uintptr_t) offset), &info) || info.dli_sname == NULL) {
        return (*env)->NewStringUTF(env, "??");
    }
    return (*env)->NewStringUTF(env, info.dli_sname);
}
