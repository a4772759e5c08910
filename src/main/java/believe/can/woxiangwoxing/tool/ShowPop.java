/*
 * Declares the ShowPop class, which has no fields or methods.
 */
package believe.can.woxiangwoxing.tool;

public class ShowPop {
}
