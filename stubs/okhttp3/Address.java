package okhttp3;

// Stand-in for OkHttp Address, used only as a type.
public class Address {
}
