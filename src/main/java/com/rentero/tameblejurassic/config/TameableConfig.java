package com.rentero.tameblejurassic.config;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;

/**
 * Config json thuần. Người chơi sửa config/tameable_jurassic.json, game đọc lại tới
 * 1 giây sau khi lưu. Mặc định: mọi mob jurassicreborn:* tame được.
 */
public final class TameableConfig {

    public static final String JR_NAMESPACE = "jurassicreborn";

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new Gson();
    private static final Path CONFIG_PATH =
            FMLPaths.CONFIGDIR.get().resolve("tameable_jurassic.json");

    /**
     * Fields are volatile because reload can run from any thread that calls a getter; the defaults
     * here match the JSON written by writeDefault.
     */
    private static volatile boolean tameAllJurassicReborn = true;
    private static volatile boolean requireKnockout = true;
    private static volatile double koHealthPercent = 0.20;
    private static volatile int tranquilizerSeconds = 180;
    private static volatile Set<String> extraTameableIds = Set.of();

    private static volatile int pregnancySeconds = 480;        // 8 phút thai
    private static volatile int breedCooldownMinutes = 10;     // hồi giao phối 10 phút
    private static volatile int breedMinAgeMinutes = 5;        // tuổi tối thiểu để giao phối
    private static volatile int rottenFleshTorpor = 10;        // torpor của thịt thối
    private static volatile int tamedRegenSeconds = 2;           // hồi máu dino đã thuần mỗi 2 giây
    private static volatile double tamedRegenPercent = 1.0;      // ...hồi 1% máu tối đa mỗi chu kỳ
    private static volatile double assistRadius = 24.0;          // phạm vi hỗ trợ

    private static volatile double torporHpFactor = 2.0;
    private static volatile double tameFoodHpDivisor = 5.0;

    /**
     * These poll-state fields are not volatile or synchronized, so concurrent callers may poll or
     * reload twice; that is harmless because reload only overwrites values.
     */
    private static long lastPollMs;
    // mtime lần đọc cuối, để chỉ đọc lại khi file thay đổi.
    private static long lastKnownMtime = -1L;
    private static boolean triedCreate; // chỉ tạo mặc định một lần nếu file chưa tồn tại

    private TameableConfig() {}

    public static boolean isTameable(ResourceLocation id) {
        poll();
        // Namespace match plus the global switch; otherwise the full "namespace:path" string must
        // be listed in extraTameableIds.
        if (JR_NAMESPACE.equals(id.m_135827_()) && tameAllJurassicReborn) return true;
        return extraTameableIds.contains(id.toString());
    }

    /** Có bắt buộc gây choáng trước khi dùng thuốc. */
    public static boolean requireKnockout() { poll(); return requireKnockout; }

    /** Hệ số torpor tối đa (giới hạn 0.25..20). */
    public static double torporMaxFactor() { poll(); return Math.max(0.25, Math.min(20.0, torporHpFactor)); }
    /** Mẫu số để tính chi phí tame (giới hạn 1..50). */
    public static double tameRequiredDivisor() { poll(); return Math.max(1.0, Math.min(50.0, tameFoodHpDivisor)); }

    /** Ngưỡng máu (tỷ lệ máu tối đa) để coi là đã bị choáng. */
    public static float koThreshold() { poll(); return (float) koHealthPercent; }

    /** Thời gian mê do thuốc an thần, tính bằng tick. */
    public static int tranquilizerTicks() { poll(); return Math.max(20, tranquilizerSeconds * 20); }

    /** Thời gian thai (tick). */
    public static int pregnancyTicks() { poll(); return Math.max(200, pregnancySeconds * 20); }

    /** Cooldown giao phối (tick). */
    public static int breedCooldownTicks() { poll(); return Math.max(1200, breedCooldownMinutes * 1200); }

    public static int rottenFleshTorpor() { poll(); return Math.max(1, rottenFleshTorpor); }

    /** Khoảng cách hồi máu dino đã thuần (tick). */
    public static int regenIntervalTicks() { poll(); return Math.max(20, tamedRegenSeconds * 20); }

    /** Tỷ lệ máu tối đa hồi mỗi chu kỳ (0..1). */
    public static double regenFraction() { poll(); double f = tamedRegenPercent / 100.0; return Math.max(0.0, Math.min(1.0, f)); }

    public static double assistRadius() { poll(); return Math.max(4.0, Math.min(64.0, assistRadius)); }

    /**
     * Here the floor is 0, so negative minutes turn off the minimum age.
     */
    public static int breedMinAgeTicks() { poll(); return Math.max(0, breedMinAgeMinutes * 1200); }

    private static void poll() {
        long now = System.currentTimeMillis();
        // Throttle: within 1000 ms of the last poll, cached values are returned without touching
        // the disk.
        if (now - lastPollMs < 1000L) return;
        lastPollMs = now;
        try {
            // Nếu file chưa tồn tại thì tạo mặc định MỘT LẦN; không ghi đè file đã có.
            if (!Files.exists(CONFIG_PATH)) {
                // The default file is written only once per session; if it is deleted afterwards
                // the current values stay in place and nothing is rewritten.
                if (!triedCreate) { triedCreate = true; writeDefault(); }
                return;
            }
            long mtime = Files.getLastModifiedTime(CONFIG_PATH).toMillis();
            // An unchanged modification time skips parsing, so only edits cause a reload.
            if (mtime == lastKnownMtime) return;
            lastKnownMtime = mtime;
            reload();
        } catch (Throwable t) {
            // Any I/O error is logged and the previous values are kept.
            LOGGER.warn("[TamebleJurassic] Loi doc config: {}", t.toString());
        }
    }

    private static void reload() {
        try (Reader r = Files.newBufferedReader(CONFIG_PATH)) {
            JsonObject obj = GSON.fromJson(r, JsonObject.class);
            // An empty file parses to null and leaves every setting unchanged.
            if (obj == null) return;
            // Keys that are absent keep their current value; a bad value throws and aborts the
            // rest of the reload, leaving earlier keys updated and later ones as they were.
            if (obj.has("tameAllJurassicReborn"))
                tameAllJurassicReborn = obj.get("tameAllJurassicReborn").getAsBoolean();
            if (obj.has("requireKnockout"))
                requireKnockout = obj.get("requireKnockout").getAsBoolean();
            if (obj.has("koHealthPercent"))
                koHealthPercent = Math.max(0.05, Math.min(0.95, obj.get("koHealthPercent").getAsDouble()));
            if (obj.has("tranquilizerSeconds"))
                tranquilizerSeconds = obj.get("tranquilizerSeconds").getAsInt();
            if (obj.has("pregnancySeconds")) pregnancySeconds = obj.get("pregnancySeconds").getAsInt();
            if (obj.has("breedCooldownMinutes")) breedCooldownMinutes = obj.get("breedCooldownMinutes").getAsInt();
            if (obj.has("breedMinAgeMinutes")) breedMinAgeMinutes = obj.get("breedMinAgeMinutes").getAsInt();
            if (obj.has("rottenFleshTorpor")) rottenFleshTorpor = obj.get("rottenFleshTorpor").getAsInt();
            if (obj.has("tamedRegenSeconds")) tamedRegenSeconds = obj.get("tamedRegenSeconds").getAsInt();
            if (obj.has("tamedRegenPercent")) tamedRegenPercent = obj.get("tamedRegenPercent").getAsDouble();
            if (obj.has("assistRadius")) assistRadius = obj.get("assistRadius").getAsDouble();
            if (obj.has("torporHpFactor")) torporHpFactor = obj.get("torporHpFactor").getAsDouble();
            if (obj.has("tameFoodHpDivisor")) tameFoodHpDivisor = obj.get("tameFoodHpDivisor").getAsDouble();
            Set<String> ids = new HashSet<>();
            if (obj.has("extraTameableIds") && obj.get("extraTameableIds").isJsonArray()) {
                for (JsonElement e : obj.getAsJsonArray("extraTameableIds")) {
                    // Entries that are not strings are skipped one by one rather than failing the
                    // whole list.
                    try { ids.add(e.getAsString()); } catch (Throwable ignored) {}
                }
            }
            // A fresh set replaces the old one, so ids removed from the file stop being tameable
            // and a missing key empties the list.
            extraTameableIds = ids;
            LOGGER.info("[TamebleJurassic] Config: tameAll={} requireKO={} ko%={} me={}s extra={}",
                    tameAllJurassicReborn, requireKnockout, koHealthPercent, tranquilizerSeconds, ids);
        } catch (Throwable t) {
            LOGGER.warn("[TamebleJurassic] Config json khong hop le: {}", t.toString());
        }
    }

    private static void writeDefault() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            String def = "{\n"
                    + "  \"tameAllJurassicReborn\": true,\n"
                    + "  \"extraTameableIds\": [],\n"
                    + "  \"requireKnockout\": true,\n"
                    + "  \"koHealthPercent\": 0.20,\n"
                    + "  \"tranquilizerSeconds\": 180,\n"
                    + "  \"pregnancySeconds\": 480,\n"
                    + "  \"breedCooldownMinutes\": 10,\n"
                    + "  \"breedMinAgeMinutes\": 5,\n"
                    + "  \"rottenFleshTorpor\": 10,\n"
                    + "  \"tamedRegenSeconds\": 2,\n"
                    + "  \"tamedRegenPercent\": 1.0,\n"
                    + "  \"assistRadius\": 24.0,\n"
                    + "  \"torporHpFactor\": 2.0,\n"
                    + "  \"tameFoodHpDivisor\": 5.0\n"
                    + "}\n";
            try (Writer w = Files.newBufferedWriter(CONFIG_PATH)) { w.write(def); }
            // Records the mtime of our own write so the next poll does not re-read the defaults
            // just written.
            lastKnownMtime = Files.getLastModifiedTime(CONFIG_PATH).toMillis();
            LOGGER.info("[TamebleJurassic] Da tao config mac dinh tai {}", CONFIG_PATH);
        } catch (Throwable t) {
            LOGGER.warn("[TamebleJurassic] Khong tao duoc config: {}", t.toString());
        }
    }
}
