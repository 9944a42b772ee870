/*
 * Stand-in for the app's native face-crop library "native-lib" (an Android .so built with the
 * face engine, not part of this project's sources), so that FaceCropTask runs on the JVM.
 * Only the member the app calls: FaceCropTask.crop(path1, path2). The face engine cannot run here,
 * so the stand-in treats the whole picture as the face: it writes path1's bytes to path2 and
 * answers "1" (success); a picture that can't be read or a file that can't be written gives "0".
 *
 * Build (Linux): gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
 *     -o libnative-lib.so native-lib.c
 * and put its folder on java.library.path.
 */
#include <jni.h>
#include <stdio.h>

static int copiar(const char *origem, const char *destino) {
    FILE *in = fopen(origem, "rb");
    if (in == NULL) {
        return 0;
    }
    FILE *out = fopen(destino, "wb");
    if (out == NULL) {
        fclose(in);
        return 0;
    }
    char buffer[8192];
    size_t lidos;
    size_t total = 0;
    int ok = 1;
    while ((lidos = fread(buffer, 1, sizeof buffer, in)) > 0) {
        if (fwrite(buffer, 1, lidos, out) != lidos) {
            ok = 0;
            break;
        }
        total += lidos;
    }
    fclose(in);
    if (fclose(out) != 0) {
        ok = 0;
    }
    return ok && total > 0;
}

JNIEXPORT jstring JNICALL
Java_br_com_welvanix_libreconhecimento_core_match_FaceCropTask_crop(JNIEnv *env, jobject thiz,
                                                                   jstring path1, jstring path2) {
    (void) thiz;
    if (path1 == NULL || path2 == NULL) {
        return (*env)->NewStringUTF(env, "0");
    }
    const char *origem = (*env)->GetStringUTFChars(env, path1, NULL);
    const char *destino = (*env)->GetStringUTFChars(env, path2, NULL);
    int ok = copiar(origem, destino);
    (*env)->ReleaseStringUTFChars(env, path1, origem);
    (*env)->ReleaseStringUTFChars(env, path2, destino);
    return (*env)->NewStringUTF(env, ok ? "1" : "0");
}
