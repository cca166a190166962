/*
 * Runs StringDecoder.decode on a background thread and posts the returned string to the Handler as
 * a Message whose what is messageWhat; each runQuery call starts a new task.
 */
package app.media;

import android.os.AsyncTask;
import android.os.Handler;

public class AsyncTaskRunner {
    Handler handler;
    int messageWhat;

    public AsyncTaskRunner(Handler handler, int messageWhat) {
        this.handler = handler;
        this.messageWhat = messageWhat;
    }

    class QueryTask extends AsyncTask{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String decodeInput(String... params){
            // Needs at least three params, in the order runQuery passes them: query, key, vector.
            return StringDecoder.decode(params[0],params[1],params[2]);
        }

        protected void deliverResult(String result){
            super.onPostExecute(result);
            handler
                .obtainMessage(
                    messageWhat,
                    result)
                .sendToTarget();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The cast succeeds because runQuery hands execute a String[], which arrives here as
            // the varargs array itself.
            return decodeInput((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            deliverResult((String) o);
        }
    }

    public void runQuery(String query, String key, String vector){
        new QueryTask().execute(new String[]{query, key, vector});
    }
}
