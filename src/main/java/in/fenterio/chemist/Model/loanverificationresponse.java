package in.fenterio.chemist.Model;

/**
 * Reply of loanverification. No caller in the app reads a key of it.
 */
public class loanverificationresponse {
}
