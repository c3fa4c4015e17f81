package consent.list;

/**
 * The purposes page, which holds the master switch and its status text for the adapter.
 */
public interface PurposesPageHost
{
}
