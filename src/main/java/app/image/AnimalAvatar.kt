/*
 * Maps a name to a color int and an emoji string so that the same name always gets the same pair.
 * Each function adds up the UTF-16 char codes of two characters and takes that sum modulo its
 * list's size. colorOf reads the first two characters and emojiOf reads the last two, so two names
 * that share a prefix can still differ in emoji. Neither function keeps state beyond the fixed
 * lists, so calls can happen in any order.
 */
package app.image

object AnimalAvatar {

    /**
     * One hundred entries (25 rows of four), indexed by colorOf; changing the count changes which
     * color every existing name gets.
     */
    private val colors = listOf(
        858940561, 867812216, 864536676, 864171941,
        864846416, 868765811, 867128776, 866817716,
        864523871, 868121956, 861244471, 860581516,
        862534826, 866808641, 861561996, 861910186,
        864502091, 862552671, 868758086, 862870166,
        862879071, 868127056, 862889371, 859922261,
        867789231, 860567381, 868793981, 860262811,
        864184661, 862568066, 867777711, 863222171,
        868448406, 860566196, 868767076, 862886716,
        867131241, 863855771, 863209281, 865519666,
        858936646, 866149516, 864832426, 862552656,
        859282336, 867475511, 866470741, 859913321,
        861908861, 867136321, 860907921, 864833641,
        860598086, 865175416, 863865986, 867153091,
        866799681, 859618891, 864205236, 858950791,
        859275901, 863534396, 864182081, 863209401,
        861559421, 863529271, 866167376, 864854131,
        862568051, 868456091, 865809036, 863516566,
        867800716, 864507256, 867152976, 861551796,
        865492846, 861253521, 865833296, 861903741,
        860904131, 868773546, 859292526, 860900296,
        864525226, 866797136, 861259926, 864514886,
        863533141, 859589441, 862863816, 864170671,
        861899841, 865844821, 867119756, 864182141,
        863881271, 865519676, 859616411, 862537361,
    )

    /**
     * Returns a fixed constant for an empty name; otherwise the result depends only on the first
     * two UTF-16 chars.
     */
    fun colorOf(name: String): Int {
        if (name.isEmpty()) return 0x33000000
        val list = colors
        var i = 0
        // A one-character name contributes just that char; the sum stays non-negative and small,
        // at most two char codes, so it cannot overflow.
        for (c in name.take(2)) {
            i += c.code
        }
        // Example: "ab" gives 97 + 98 = 195, and 195 % 100 = 95, so the entry at index 95 is
        // returned.
        return list[i % list.size]
    }

    /**
     * Sixty-three entries, indexed by emojiOf; each entry is a surrogate pair, so it is two UTF-16
     * chars long.
     */
    private val emojis = listOf(
        "\uD83D\uDC36", "\uD83D\uDC3A", "\uD83D\uDC31", "\uD83D\uDC2D",
        "\uD83D\uDC39", "\uD83D\uDC30", "\uD83D\uDC38", "\uD83D\uDC2F",
        "\uD83D\uDC28", "\uD83D\uDC3B", "\uD83D\uDC37", "\uD83D\uDC3D",
        "\uD83D\uDC2E", "\uD83D\uDC17", "\uD83D\uDC35", "\uD83D\uDC12",
        "\uD83D\uDC34", "\uD83D\uDC11", "\uD83D\uDC18", "\uD83D\uDC3C",
        "\uD83D\uDC27", "\uD83D\uDC26", "\uD83D\uDC24", "\uD83D\uDC25",
        "\uD83D\uDC23", "\uD83D\uDC14", "\uD83D\uDC0D", "\uD83D\uDC22",
        "\uD83D\uDC1B", "\uD83D\uDC1D", "\uD83D\uDC1C", "\uD83D\uDC1E",
        "\uD83D\uDC0C", "\uD83D\uDC19", "\uD83D\uDC1A", "\uD83D\uDC20",
        "\uD83D\uDC1F", "\uD83D\uDC2C", "\uD83D\uDC33", "\uD83D\uDC0B",
        "\uD83D\uDC04", "\uD83D\uDC0F", "\uD83D\uDC00", "\uD83D\uDC03",
        "\uD83D\uDC05", "\uD83D\uDC07", "\uD83D\uDC09", "\uD83D\uDC0E",
        "\uD83D\uDC10", "\uD83D\uDC13", "\uD83D\uDC15", "\uD83D\uDC16",
        "\uD83D\uDC01", "\uD83D\uDC02", "\uD83D\uDC32", "\uD83D\uDC21",
        "\uD83D\uDC0A", "\uD83D\uDC2B", "\uD83D\uDC2A", "\uD83D\uDC06",
        "\uD83D\uDC08", "\uD83D\uDC29", "\uD83D\uDC3E",
    )

    /**
     * Returns a fixed entry for an empty name; otherwise the result depends only on the last two
     * UTF-16 chars.
     */
    fun emojiOf(name: String): String {
        if (name.isEmpty()) return "\uD83D\uDC3D"
        val list = emojis
        var i = 0
        // When a name ends in a surrogate pair, both halves of that one symbol are summed.
        for (c in name.takeLast(2)) {
            i += c.code
        }
        // Example: "ab" gives 195, and 195 % 63 = 6, so index 6 is returned.
        return list[i % list.size]
    }
}
