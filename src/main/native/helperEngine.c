/*
 * helperEngine: the native M3U parser behind PlayListCloudLoader.nativeGetMedias.
 * Each "#EXTINF:" line followed by its URL line becomes one AMedia; entries without a URL are
 * skipped and input with no entry gives an empty array.
 */
#include <jni.h>
#include <ctype.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>

#define MEDIA_CLASS "com/valnetia/iptv/objects/AMedia"
#define STR "Ljava/lang/String;"
#define MEDIA_INIT "(" STR STR STR STR STR STR STR STR STR STR "II" STR STR ")V"

static unsigned int crc_table[256];

static void crc_init(void) {
    for (unsigned int i = 0; i < 256; i++) {
        unsigned int c = i;
        for (int k = 0; k < 8; k++) c = (c & 1) ? 0xEDB88320u ^ (c >> 1) : c >> 1;
        crc_table[i] = c;
    }
}

static unsigned int crc_update(unsigned int crc, const char *p, size_t n) {
    for (size_t i = 0; i < n; i++) crc = crc_table[(crc ^ (unsigned char) p[i]) & 0xFF] ^ (crc >> 8);
    return crc;
}

static char *dup_span(const char *p, size_t n) {
    char *s = malloc(n + 1);
    memcpy(s, p, n);
    s[n] = 0;
    return s;
}

/* Java string from UTF-8 (not modified UTF-8): 4-byte sequences become surrogate pairs. */
static jstring new_string(JNIEnv *env, const char *s) {
    size_t n = strlen(s), i = 0, k = 0;
    jchar *out = malloc((n + 1) * sizeof(jchar));
    while (i < n) {
        unsigned char c = (unsigned char) s[i];
        unsigned int cp;
        size_t extra;
        if (c < 0x80) { cp = c; extra = 0; }
        else if ((c & 0xE0) == 0xC0) { cp = c & 0x1F; extra = 1; }
        else if ((c & 0xF0) == 0xE0) { cp = c & 0x0F; extra = 2; }
        else if ((c & 0xF8) == 0xF0) { cp = c & 0x07; extra = 3; }
        else { out[k++] = 0xFFFD; i++; continue; }
        int ok = i + extra < n;
        for (size_t j = 1; ok && j <= extra; j++) {
            if (((unsigned char) s[i + j] & 0xC0) != 0x80) ok = 0;
            else cp = (cp << 6) | ((unsigned char) s[i + j] & 0x3F);
        }
        if (!ok) { out[k++] = 0xFFFD; i++; continue; }
        i += extra + 1;
        if (cp >= 0x10000) {
            cp -= 0x10000;
            out[k++] = (jchar) (0xD800 + (cp >> 10));
            out[k++] = (jchar) (0xDC00 + (cp & 0x3FF));
        } else out[k++] = (jchar) cp;
    }
    jstring str = (*env)->NewString(env, out, (jsize) k);
    free(out);
    return str;
}

/* Value of key="..." in an #EXTINF line, or "". */
static char *attribute(const char *p, size_t n, const char *key) {
    size_t k = strlen(key);
    for (size_t i = 0; i + k + 2 <= n; i++) {
        if ((i == 0 || p[i - 1] == ' ' || p[i - 1] == '\t') && strncmp(p + i, key, k) == 0
                && p[i + k] == '=' && p[i + k + 1] == '"') {
            const char *v = p + i + k + 2;
            const char *e = memchr(v, '"', n - (i + k + 2));
            if (e) return dup_span(v, (size_t) (e - v));
        }
    }
    return dup_span("", 0);
}

static char *trim(char *s) {
    while (*s == ' ' || *s == '\t') s++;
    size_t n = strlen(s);
    while (n > 0 && (s[n - 1] == ' ' || s[n - 1] == '\t')) s[--n] = 0;
    return s;
}

static const char *const QUALITIES[] = {"SD", "HD", "FHD", "UHD", "4K"};

/*
 * Cuts the display name down to the media's pretty name: drops a leading language tag
 * ("FR - ", "|FR| ", "FR: "), the season/episode mark ("S01 E02", "S01E02") with what follows it,
 * a year ("(2019)" or a trailing four-digit year) and a quality tag (SD, HD, FHD, UHD, 4K).
 */
static void pretty_name(const char *name, char *out, char *lang, int *season, int *episode, char *quality, char *year) {
    char *copy = dup_span(name, strlen(name));
    char *p = trim(copy);
    size_t j = 0;

    if (p[0] == '|') {
        j = 1;
        while (j < 5 && isalpha((unsigned char) p[j])) j++;
        if (p[j] == '|' && j >= 3) {
            memcpy(lang, p + 1, j - 1);
            lang[j - 1] = 0;
            p += j + 1;
        }
    } else if (isupper((unsigned char) p[0]) && isupper((unsigned char) p[1])) {
        size_t letters = isupper((unsigned char) p[2]) ? 3 : 2;
        j = letters;
        while (p[j] == ' ') j++;
        if (((p[j] == ':' || p[j] == '|') || (p[j] == '-' && letters == 2 && p[j + 1] == ' '))) {
            memcpy(lang, p, letters);
            lang[letters] = 0;
            p += j + 1;
        }
    }
    while (*p == ' ' || *p == '-' || *p == ':' || *p == '|') p++;

    size_t len = strlen(p), cut = len;
    for (size_t i = 0; i < len; i++) {
        if ((p[i] != 'S' && p[i] != 's') || (i > 0 && isalnum((unsigned char) p[i - 1]))) continue;
        size_t k = i + 1;
        int s = 0, e = 0, sd = 0, ed = 0;
        while (isdigit((unsigned char) p[k]) && sd < 3) { s = s * 10 + (p[k++] - '0'); sd++; }
        while (p[k] == ' ' || p[k] == '-') k++;
        if (sd == 0 || (p[k] != 'E' && p[k] != 'e')) continue;
        k++;
        while (isdigit((unsigned char) p[k]) && ed < 4) { e = e * 10 + (p[k++] - '0'); ed++; }
        if (ed == 0 || isalnum((unsigned char) p[k])) continue;
        *season = s;
        *episode = e;
        cut = i;
        break;
    }

    size_t count = 0, *starts = malloc((len + 1) * sizeof(size_t)), *ends = malloc((len + 1) * sizeof(size_t));
    for (size_t i = 0; i < len;) {
        while (i < len && isspace((unsigned char) p[i])) i++;
        if (i >= len) break;
        starts[count] = i;
        while (i < len && !isspace((unsigned char) p[i])) i++;
        ends[count++] = i;
    }

    out[0] = 0;
    for (size_t t = 0; t < count; t++) {
        size_t a = starts[t], b = ends[t];
        int before = a < cut;
        if (before && b > cut) b = cut;
        int wrapped = (p[a] == '(' || p[a] == '[') && (p[b - 1] == ')' || p[b - 1] == ']');
        size_t ca = a, cb = b;
        while (ca < cb && strchr("([{|", p[ca])) ca++;
        while (cb > ca && strchr(")]}|", p[cb - 1])) cb--;
        size_t cn = cb - ca;
        int digits = cn == 4 && (strncmp(p + ca, "19", 2) == 0 || strncmp(p + ca, "20", 2) == 0);
        for (size_t d = 0; digits && d < 4; d++) digits = isdigit((unsigned char) p[ca + d]) != 0;
        int last = t + 1 == count || starts[t + 1] >= cut;
        if (digits && (wrapped || (before && last && t > 0))) {
            if (!year[0]) { memcpy(year, p + ca, 4); year[4] = 0; }
            continue;
        }
        int q = -1;
        for (int i = 0; i < 5 && q < 0; i++)
            if (strlen(QUALITIES[i]) == cn && strncasecmp(p + ca, QUALITIES[i], cn) == 0) q = i;
        if (q >= 0) {
            if (!quality[0]) strcpy(quality, QUALITIES[q]);
            continue;
        }
        if (!before) continue;
        if (out[0]) strcat(out, " ");
        strncat(out, p + a, b - a);
    }
    size_t n = strlen(out);
    while (n > 0 && strchr(" -:|", out[n - 1])) out[--n] = 0;
    if (n == 0) strcpy(out, trim(copy));
    free(starts);
    free(ends);
    free(copy);
}

/* Builds the AMedia of one entry: the #EXTINF line (after "#EXTINF:") and its URL line. */
static jobject new_media(JNIEnv *env, jclass cls, jmethodID init, jstring source, const char *list,
                         const char *info, size_t info_n, const char *url) {
    int quoted = 0;
    size_t comma = info_n;
    for (size_t i = 0; i < info_n; i++) {
        if (info[i] == '"') quoted = !quoted;
        else if (info[i] == ',' && !quoted) { comma = i; break; }
    }
    char *title_copy = dup_span(comma < info_n ? info + comma + 1 : "", comma < info_n ? info_n - comma - 1 : 0);
    char *id = attribute(info, comma, "tvg-id"), *tvg_name = attribute(info, comma, "tvg-name");
    char *logo = attribute(info, comma, "tvg-logo"), *group = attribute(info, comma, "group-title");
    char *title = trim(title_copy);
    if (!title[0]) title = trim(tvg_name);

    size_t tn = strlen(title);
    char *pretty = malloc(tn + 2), *lang = calloc(1, 8), quality[4] = "", year[5] = "";
    int season = -1, episode = -1;
    pretty_name(title, pretty, lang, &season, &episode, quality, year);

    const char *category = strstr(url, "/movie/") ? "movies" : strstr(url, "/series/") ? "series" : "tv";
    unsigned int crc = crc_update(0xFFFFFFFFu, list, strlen(list));
    crc = crc_update(crc, title, tn);
    crc = ~crc_update(crc, url, strlen(url));
    char db_id[9];
    snprintf(db_id, sizeof db_id, "%08x", crc);

    const char *texts[] = {db_id, id, url, logo, title, group, category, pretty, lang, quality, year};
    jstring js[11];
    for (int i = 0; i < 11; i++) js[i] = new_string(env, texts[i]);
    jobject media = (*env)->NewObject(env, cls, init, js[0], js[1], js[2], js[3], js[4], js[5], js[6], js[7],
                                      source, js[8], (jint) episode, (jint) season, js[9], js[10]);
    for (int i = 0; i < 11; i++) (*env)->DeleteLocalRef(env, js[i]);
    free(title_copy); free(id); free(tvg_name); free(logo); free(group); free(pretty); free(lang);
    return media;
}

/* Walks the lines; counts the entries, and fills out when it is given. */
static jsize scan(JNIEnv *env, char *buf, size_t len, jobjectArray out, jclass cls, jmethodID init,
                  jstring source, const char *list) {
    jsize count = 0;
    const char *info = NULL;
    size_t info_n = 0;
    size_t i = 0;
    if (len >= 3 && memcmp(buf, "\xEF\xBB\xBF", 3) == 0) i = 3;
    while (i < len) {
        size_t end = i;
        while (end < len && buf[end] != '\n') end++;
        size_t next = end + 1, n = end - i;
        char *line = buf + i;
        while (n > 0 && (line[n - 1] == '\r' || line[n - 1] == ' ' || line[n - 1] == '\t')) n--;
        while (n > 0 && (*line == ' ' || *line == '\t')) { line++; n--; }
        i = next;
        if (n == 0) continue;
        if (n >= 8 && strncmp(line, "#EXTINF:", 8) == 0) {
            info = line + 8;
            info_n = n - 8;
        } else if (line[0] != '#' && info != NULL) {
            if (out != NULL) {
                char *info_copy = dup_span(info, info_n), *url = dup_span(line, n);
                jobject media = new_media(env, cls, init, source, list, info_copy, info_n, url);
                free(info_copy);
                free(url);
                if (media == NULL) return -1;
                (*env)->SetObjectArrayElement(env, out, count, media);
                (*env)->DeleteLocalRef(env, media);
            }
            count++;
            info = NULL;
        }
    }
    return count;
}

JNIEXPORT jobjectArray JNICALL
Java_com_valnetia_iptv_playlist_PlayListCloudLoader_nativeGetMedias(JNIEnv *env, jobject thiz, jstring name, jbyteArray data) {
    (void) thiz;
    jclass cls = (*env)->FindClass(env, MEDIA_CLASS);
    if (cls == NULL) return NULL;
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", MEDIA_INIT);
    if (init == NULL) return NULL;
    if (!crc_table[1]) crc_init();

    size_t len = data == NULL ? 0 : (size_t) (*env)->GetArrayLength(env, data);
    char *buf = malloc(len + 1);
    if (len > 0) (*env)->GetByteArrayRegion(env, data, 0, (jsize) len, (jbyte *) buf);
    buf[len] = 0;
    const char *list = name == NULL ? "" : (*env)->GetStringUTFChars(env, name, NULL);

    jsize count = scan(env, buf, len, NULL, NULL, NULL, NULL, list);
    jobjectArray out = (*env)->NewObjectArray(env, count, cls, NULL);
    if (out != NULL && count > 0 && scan(env, buf, len, out, cls, init, name, list) < 0) out = NULL;

    if (name != NULL) (*env)->ReleaseStringUTFChars(env, name, list);
    free(buf);
    return out;
}
