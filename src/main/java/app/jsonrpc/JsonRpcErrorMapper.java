/*
 * Translates numeric error codes from JSON-RPC replies into typed exceptions, each returned as an
 * HttpException. Standard JSON-RPC codes, server codes in the -32000 range, -1, and application
 * codes for devices (5xx plus 607) and users (600 to 605, 700 and 701) each get their own
 * exception class. Any other code becomes an UnknownException that carries the raw code.
 */
package app.jsonrpc;

import com.fenmedex.app.utils.JSONRpc.exception.AccessDenyException;
import com.fenmedex.app.utils.JSONRpc.exception.DeviceAuthorizationCodeExpiredException;
import com.fenmedex.app.utils.JSONRpc.exception.DeviceErrorParamException;
import com.fenmedex.app.utils.JSONRpc.exception.DeviceExistException;
import com.fenmedex.app.utils.JSONRpc.exception.DeviceInvalidPasswordException;
import com.fenmedex.app.utils.JSONRpc.exception.DeviceIsLockedException;
import com.fenmedex.app.utils.JSONRpc.exception.DeviceOfflineException;
import com.fenmedex.app.utils.JSONRpc.exception.InternalErrorException;
import com.fenmedex.app.utils.JSONRpc.exception.InvalidParameterException;
import com.fenmedex.app.utils.JSONRpc.exception.InvalidRequestException;
import com.fenmedex.app.utils.JSONRpc.exception.MethodNotFoundException;
import com.fenmedex.app.utils.JSONRpc.exception.ObjectNotFoundException;
import com.fenmedex.app.utils.JSONRpc.exception.ParseErrorException;
import com.fenmedex.app.utils.JSONRpc.exception.RequestTimeoutException;
import com.fenmedex.app.utils.JSONRpc.exception.SessionNotFoundException;
import com.fenmedex.app.utils.JSONRpc.exception.UnknownException;
import com.fenmedex.app.utils.JSONRpc.exception.UserCodeErrorException;
import com.fenmedex.app.utils.JSONRpc.exception.UserCodeExpiredException;
import com.fenmedex.app.utils.JSONRpc.exception.UserCodeSendException;
import com.fenmedex.app.utils.JSONRpc.exception.UserExistException;
import com.fenmedex.app.utils.JSONRpc.exception.UserInvalidPasswordException;
import com.fenmedex.app.utils.JSONRpc.exception.UserNotExistException;
import com.fenmedex.app.utils.JSONRpc.exception.UserUnknownException;
import com.fenmedex.app.utils.JSONRpc.exception.UserUnsupportedException;
import com.fenmedex.app.utils.http.exception.HttpException;

public final class JsonRpcErrorMapper {

    /**
     * Builds a new exception on every call and never returns null. It only returns the exception,
     * so throwing or emitting it is left to the caller.
     */
    public static HttpException fromErrorCode(int code) {

        switch (code) {
            // json-rpc标准的parse error
            case -32700:
                return new ParseErrorException();
            // json-rpc标准的invalid request
            case -32600:
                return new InvalidRequestException();
            // json-rpc标准的method not found
            case -32601:
                return new MethodNotFoundException();
            // json-rpc标准的invalid parameter
            case -32602:
                return new InvalidParameterException();
            case -1:
                // -1 is the only negative code outside the JSON-RPC ranges that has its own case,
                // and it gives InternalErrorException rather than UnknownException.
                return new InternalErrorException();
            // json-rpc服务器请求timeout
            case -32003:
                return new RequestTimeoutException();
            // json-rpc错误代码
            case -32000:
                return new ObjectNotFoundException();
            case -32001:
                return new SessionNotFoundException();
            case -32002:
                return new AccessDenyException();
            case -32603:
            default:
                // Switch labels match by value whatever their position, so this default only
                // catches codes with no case anywhere in the switch. For example, 600 still
                // reaches UserExistException below. -32603 is listed explicitly and keeps its code
                // inside the exception.
                return new UnknownException(code);

            // 设备相关
            case 503:
                // Device codes are not contiguous: they run 500 to 503, then 510 for a locked
                // device and 607 for an expired authorization code.
                return new DeviceExistException();
            case 502:
                return new DeviceInvalidPasswordException();
            case 501:
                return new DeviceOfflineException();
            case 500:
                return new DeviceErrorParamException();
            case 607:
                // 607 belongs to the device group even though its number sits beside the 600 to
                // 605 user codes. 606 has no case and falls to UnknownException.
                return new DeviceAuthorizationCodeExpiredException();
            case 510:
                return new DeviceIsLockedException();
            // User相关
            //用户已经存在
            case 600:
                // User codes run 600 to 605 without gaps, then jump to 700 and 701. For example,
                // 702 returns UnknownException(702).
                return new UserExistException();
            //用户不存在
            case 601:
                return new UserNotExistException();
            //用户密码错误
            case 602:
                return new UserInvalidPasswordException();
            //用户验证码发送失败
            case 603:
                return new UserCodeSendException();
            //用户验证码已过期
            case 604:
                return new UserCodeExpiredException();
            //用户验证码错误
            case 605:
                return new UserCodeErrorException();
            //用户未知
            case 700:
                return new UserUnknownException();
            //操作用户不被支持
            case 701:
                return new UserUnsupportedException();
        }
    }

}
