package ads;

/**
 * The owner of the ads loader (MultiRoleHolder's ad role keeps it in its field c); the
 * ConsentManager implements it. Nothing calls a method on it.
 */
public interface AdsCallback
{
}
