package stub.cloud;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The statistics the cloud stand-in has been given: time-stamped values per device and key
 * ("E" energy in 0.01 kWh, "TRUN" running seconds, sensor keys such as "temp" or "hum"), summed
 * or averaged into the periods that a statistics call asks for.
 */
final class Samples {

    static final JsonNodeFactory NODES = JsonNodeFactory.instance;

    /** sn -> key -> samples as {epoch seconds, value}. */
    private final Map<String, Map<String, List<double[]>>> bySn = new HashMap<>();

    synchronized void record(String sn, String key, long epochSeconds, double value) {
        bySn.computeIfAbsent(sn, s -> new HashMap<>()).computeIfAbsent(key, k -> new ArrayList<>())
                .add(new double[]{epochSeconds, value});
    }

    synchronized void clear(String sn) {
        bySn.remove(sn);
    }

    private synchronized List<double[]> copy(List<String> sns, String key) {
        List<double[]> all = new ArrayList<>();
        for (String sn : sns) {
            List<double[]> list = bySn.getOrDefault(sn, Map.of()).get(key);
            if (list != null) {
                all.addAll(list);
            }
        }
        return all;
    }

    /** One period of a chart: its label and [start, end) in epoch seconds. */
    record Bucket(String label, long start, long end) {
    }

    /**
     * The periods that the arguments name: start_time/end_time with a unit, or year (month, day,
     * hour) narrowing from months of a year down to minutes of an hour, or year_start..year_end.
     */
    static List<Bucket> buckets(JsonNode args, ZoneOffset zone) {
        List<Bucket> out = new ArrayList<>();
        if (args.has("start_time") && args.has("end_time")) {
            long start = toEpoch(args.path("start_time"), zone, false);
            long end = toEpoch(args.path("end_time"), zone, true);
            ChronoUnit unit = unit(args.path("unit").asText("day"));
            ZonedDateTime t = Instant.ofEpochSecond(start).atZone(zone);
            while (t.toEpochSecond() < end && out.size() < 1000) {
                ZonedDateTime next = t.plus(1, unit);
                out.add(new Bucket(label(t, unit), t.toEpochSecond(), Math.min(next.toEpochSecond(), end)));
                t = next;
            }
            return out;
        }
        if (args.has("year_start") && args.has("year_end") && !args.has("year")) {
            for (int y = args.path("year_start").asInt(); y <= args.path("year_end").asInt(); y++) {
                ZonedDateTime t = LocalDate.of(y, 1, 1).atStartOfDay(zone);
                out.add(new Bucket(String.valueOf(y), t.toEpochSecond(), t.plusYears(1).toEpochSecond()));
            }
            return out;
        }
        int year = args.path("year").asInt(0);
        int month = args.path("month").asInt(0);
        int day = args.path("day").asInt(0);
        int hour = args.path("hour").asInt(-1);
        if (year <= 0) {
            year = LocalDate.now(zone).getYear();
        }
        ZonedDateTime t;
        ChronoUnit unit;
        int count;
        if (month <= 0) {
            t = LocalDate.of(year, 1, 1).atStartOfDay(zone);
            unit = ChronoUnit.MONTHS;
            count = 12;
        } else if (day <= 0) {
            t = LocalDate.of(year, month, 1).atStartOfDay(zone);
            unit = ChronoUnit.DAYS;
            count = YearMonth.of(year, month).lengthOfMonth();
        } else if (hour < 0 || !args.has("hour")) {
            t = LocalDate.of(year, month, day).atStartOfDay(zone);
            unit = ChronoUnit.HOURS;
            count = 24;
        } else {
            t = LocalDateTime.of(year, month, day, hour, 0).atZone(zone);
            unit = ChronoUnit.MINUTES;
            count = 60;
        }
        for (int i = 0; i < count; i++) {
            ZonedDateTime next = t.plus(1, unit);
            out.add(new Bucket(label(t, unit), t.toEpochSecond(), next.toEpochSecond()));
            t = next;
        }
        return out;
    }

    /** Sums of a key per period: {"x": labels, "y": sums}. */
    ObjectNode sums(List<String> sns, String key, List<Bucket> buckets) {
        List<double[]> samples = copy(sns, key);
        ObjectNode out = NODES.objectNode();
        ArrayNode x = out.putArray("x");
        ArrayNode y = out.putArray("y");
        for (Bucket b : buckets) {
            double sum = 0;
            for (double[] s : samples) {
                if (s[0] >= b.start && s[0] < b.end) {
                    sum += s[1];
                }
            }
            x.add(b.label);
            y.add(Math.round(sum * 100) / 100.0);
        }
        return out;
    }

    /** Average, largest and smallest value of a key per period; 0 where a period has none. */
    ObjectNode series(String sn, String key, List<Bucket> buckets) {
        List<double[]> samples = copy(List.of(sn), key);
        ObjectNode out = NODES.objectNode().put("key", key);
        ArrayNode avg = out.putArray("value");
        ArrayNode max = out.putArray("value_max");
        ArrayNode min = out.putArray("value_min");
        for (Bucket b : buckets) {
            double sum = 0;
            double hi = -Double.MAX_VALUE;
            double lo = Double.MAX_VALUE;
            int n = 0;
            for (double[] s : samples) {
                if (s[0] >= b.start && s[0] < b.end) {
                    sum += s[1];
                    hi = Math.max(hi, s[1]);
                    lo = Math.min(lo, s[1]);
                    n++;
                }
            }
            avg.add(n == 0 ? 0 : Math.round(sum / n * 100) / 100.0);
            max.add(n == 0 ? 0 : hi);
            min.add(n == 0 ? 0 : lo);
        }
        return out;
    }

    /** Sum of a key from yesterday, over the last seven days and over all time. */
    double[] totals(List<String> sns, String key, ZoneOffset zone) {
        List<double[]> samples = copy(sns, key);
        long today = LocalDate.now(zone).atStartOfDay(zone).toEpochSecond();
        long yesterday = today - 86400;
        long week = today - 7 * 86400L;
        double yday = 0;
        double day7 = 0;
        double all = 0;
        for (double[] s : samples) {
            all += s[1];
            if (s[0] >= yesterday && s[0] < today) {
                yday += s[1];
            }
            if (s[0] >= week) {
                day7 += s[1];
            }
        }
        return new double[]{yday, day7, all};
    }

    /** The highest value of a device's key today and yesterday (0 for a day without any). */
    double[] highs(String sn, String key, ZoneOffset zone) {
        long today = LocalDate.now(zone).atStartOfDay(zone).toEpochSecond();
        double[] highs = {Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY};
        for (double[] s : copy(List.of(sn), key)) {
            int day = s[0] >= today ? 0 : s[0] >= today - 86400 ? 1 : -1;
            if (day >= 0 && s[0] < today + 86400) {
                highs[day] = Math.max(highs[day], s[1]);
            }
        }
        return new double[]{Double.isInfinite(highs[0]) ? 0 : highs[0], Double.isInfinite(highs[1]) ? 0 : highs[1]};
    }

    private static ChronoUnit unit(String name) {
        switch (name) {
            case "minute":
                return ChronoUnit.MINUTES;
            case "hour":
                return ChronoUnit.HOURS;
            case "month":
                return ChronoUnit.MONTHS;
            case "year":
                return ChronoUnit.YEARS;
            default:
                return ChronoUnit.DAYS;
        }
    }

    private static String label(ZonedDateTime t, ChronoUnit unit) {
        switch (unit) {
            case MINUTES:
                return String.valueOf(t.getMinute());
            case HOURS:
                return String.valueOf(t.getHour());
            case DAYS:
                return String.valueOf(t.getDayOfMonth());
            case MONTHS:
                return String.valueOf(t.getMonthValue());
            default:
                return String.valueOf(t.getYear());
        }
    }

    /**
     * Epoch seconds (or milliseconds) as a number, or a date as text: "2024", "2024-05",
     * "2024-05-17". An end date given as text means the end of that period.
     */
    static long toEpoch(JsonNode node, ZoneOffset zone, boolean end) {
        if (node.isNumber() || node.asText().matches("\\d{9,}")) {
            long v = node.asLong();
            return v > 100_000_000_000L ? v / 1000 : v;
        }
        String[] parts = node.asText().split("[-/ ]");
        int y = Integer.parseInt(parts[0]);
        if (parts.length == 1) {
            LocalDate d = LocalDate.of(y, 1, 1);
            return (end ? d.plusYears(1) : d).atStartOfDay(zone).toEpochSecond();
        }
        int m = Integer.parseInt(parts[1]);
        if (parts.length == 2) {
            LocalDate d = LocalDate.of(y, m, 1);
            return (end ? d.plusMonths(1) : d).atStartOfDay(zone).toEpochSecond();
        }
        LocalDate d = LocalDate.of(y, m, Integer.parseInt(parts[2]));
        return (end ? d.plusDays(1) : d).atStartOfDay(zone).toEpochSecond();
    }
}
