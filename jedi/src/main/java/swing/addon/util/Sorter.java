/*
 * Inherits all behaviour from obvilix.utils.Sorter, adding nothing of its own.
 */
package swing.addon.util;

public class Sorter extends obvilix.utils.Sorter
{
}
