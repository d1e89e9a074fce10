// Stand-in for the router library's IRoute: a resolved URL that can be opened.
package cn.sylenix.router.route;

public interface IRoute {
    String getUrl();

    boolean open();
}
