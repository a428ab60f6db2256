package sequence;

/**
 * Common base of the sequence helpers; it has no members of its own.
 */
public class SequencesBase {
}
