package attrs;

/**
 * Entries are in ascending numeric order; keep that order and each position when adding ids.
 */
public final class ResourceAttrs {

    // Styleable attribute ids, kept as raw resource values.
    public static final int[] ATTR_IDS = {16842948, 16842987, 16842993, 2130903425, 2130903426, 2130903427,
            2130903428, 2130903429, 2130903559, 2130903861, 2130903927, 2130903942};
}
