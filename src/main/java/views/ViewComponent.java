package views;

/**
 * The view contract AdView2 extends. The first commit names it without declaring members;
 * AdView2 declares everything its callers use.
 */
public interface ViewComponent {
}
