package unnamed;

import java.util.List;

/**
 * Stand-in for OPPO's push callback, under the name the app uses: w answers a registration,
 * dq an unregistration; the rest answer tag, alias, status and push-time requests.
 */
public interface awh {

    void w(int code, String registerId);

    void dq(int code);

    void h(int code, List<aws> list);

    void i(int code, List<aws> list);

    void j(int code, List<aws> list);

    void b(int code, List<aws> list);

    void c(int code, List<aws> list);

    void d(int code, List<aws> list);

    void x(int code, String result);

    void bj(int code, int status);

    void bk(int code, int status);
}
